// Stand-in for com.contrarywind.listener.OnItemSelectedListener (contrarywind wheelview 4.1.0), not
// served by any registry here: told the index of the item the wheel settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
