/*
 * Stand-in for the maker's androidlib NotificationCenter (not served): keeps the registered observers
 * and hands out, for a callback interface, a proxy that calls the method on every registered observer
 * implementing that interface. Calls made off the main thread are posted to it.
 */
package com.yy.androidlib.util.notification;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public enum NotificationCenter {
    INSTANCE;

    private final List<WeakReference<Object>> observers = new ArrayList<WeakReference<Object>>();

    public synchronized void addObserver(Object observer) {
        for (WeakReference<Object> ref : observers) {
            if (ref.get() == observer) {
                return;
            }
        }
        observers.add(new WeakReference<Object>(observer));
    }

    public synchronized void removeObserver(Object observer) {
        for (Iterator<WeakReference<Object>> it = observers.iterator(); it.hasNext(); ) {
            Object o = it.next().get();
            if (o == null || o == observer) {
                it.remove();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getObserver(final Class<T> callback) {
        return (T) Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[]{callback},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, final Method method, final Object[] args) {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.getName().equals("equals") ? proxy == args[0]
                                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                    : callback.getName() + " observers";
                        }
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            dispatch(callback, method, args);
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    dispatch(callback, method, args);
                                }
                            });
                        }
                        return defaultValue(method.getReturnType());
                    }
                });
    }

    private void dispatch(Class<?> callback, Method method, Object[] args) {
        List<Object> targets = new ArrayList<Object>();
        synchronized (this) {
            for (WeakReference<Object> ref : observers) {
                Object o = ref.get();
                if (callback.isInstance(o)) {
                    targets.add(o);
                }
            }
        }
        for (Object target : targets) {
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
