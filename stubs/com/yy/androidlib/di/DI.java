/*
 * Stand-in for the maker's androidlib DI (not served): fills the @InjectBean fields of an object with
 * the one instance of each bean class. A bean is created on first use with its no-argument
 * constructor, gets its own fields injected, then its @AfterInject methods run. A Context field gets
 * the application context handed to init.
 */
package com.yy.androidlib.di;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class DI {

    private static final Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();
    private static Context appContext;

    private DI() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        beans.clear();
    }

    public static synchronized void inject(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(InjectBean.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, getBean(field.getType()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("inject " + field, e);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getBean(Class<T> type) {
        if (Context.class.isAssignableFrom(type)) {
            return (T) appContext;
        }
        Object bean = beans.get(type);
        if (bean != null) {
            return (T) bean;
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("create bean " + type.getName(), e);
        }
        // Entered before its own injection, so two beans that name each other get the same instances.
        beans.put(type, bean);
        inject(bean);
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(AfterInject.class)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(bean);
                    } catch (Exception e) {
                        throw new IllegalStateException("after inject " + method, e);
                    }
                }
            }
        }
        return (T) bean;
    }
}
