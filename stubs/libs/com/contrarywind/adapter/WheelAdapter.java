// Stand-in for com.contrarywind.adapter.WheelAdapter (contrarywind wheelview 4.1.0), not served by
// any registry here: the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
