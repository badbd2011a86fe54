// Stand-in for com.blankj:rxbus (RxBus by Blankj), not served by any registry here.
// Only the members the app calls: getDefault, subscribe(subscriber, tag, callback), post(event, tag),
// unregister(subscriber) and Callback. As in the library, an event reaches the callbacks registered
// under its tag whose type argument is exactly the event's class, and it is delivered on the main
// thread (at once when posted from the main thread).
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Map<Object, List<Subscription>> subscriptions = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        Subscription subscription = new Subscription(tag, eventType(callback), callback);
        synchronized (subscriptions) {
            List<Subscription> list = subscriptions.get(subscriber);
            if (list == null) {
                list = new ArrayList<>();
                subscriptions.put(subscriber, list);
            }
            list.add(subscription);
        }
    }

    public void post(final Object event, final String tag) {
        final List<Subscription> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (List<Subscription> list : subscriptions.values()) {
                for (Subscription s : list) {
                    if (s.tag.equals(tag) && s.type == event.getClass()) {
                        targets.add(s);
                    }
                }
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(targets, event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(targets, event);
                }
            });
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            subscriptions.remove(subscriber);
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(List<Subscription> targets, Object event) {
        for (Subscription s : targets) {
            // A subscriber that unregistered while an earlier callback ran gets nothing more.
            if (isRegistered(s)) {
                ((Callback<Object>) s.callback).onEvent(event);
            }
        }
    }

    private boolean isRegistered(Subscription subscription) {
        synchronized (subscriptions) {
            for (List<Subscription> list : subscriptions.values()) {
                if (list.contains(subscription)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The class given as Callback's type argument, e.g. Boolean for Callback<Boolean>. */
    private static Class<?> eventType(Callback<?> callback) {
        Type type = callback.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) {
                arg = ((ParameterizedType) arg).getRawType();
            }
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return Object.class;
    }

    private static final class Subscription {
        final String tag;
        final Class<?> type;
        final Callback<?> callback;

        Subscription(String tag, Class<?> type, Callback<?> callback) {
            this.tag = tag;
            this.type = type;
            this.callback = callback;
        }
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }
}
