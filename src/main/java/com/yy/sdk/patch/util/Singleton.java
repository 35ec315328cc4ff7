package com.yy.sdk.patch.util;

/**
 * 延迟创建的单例，第一次get()时调用create()
 */
public abstract class Singleton<T> {

    private T instance;

    protected abstract T create();

    public final synchronized T get() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }
}
