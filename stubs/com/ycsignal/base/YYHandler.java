package com.ycsignal.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the ycsignal signalling SDK's handler: a Handler whose subclasses mark one method
 * per event with {@link MessageHandler}; a message is handed, as its obj, to the method whose
 * annotation names its what. Messages no method names are dropped.
 */
public class YYHandler extends Handler {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int message();
    }

    public YYHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        for (Method m : getClass().getMethods()) {
            MessageHandler mh = m.getAnnotation(MessageHandler.class);
            if (mh != null && mh.message() == msg.what && m.getParameterTypes().length == 1) {
                try {
                    m.setAccessible(true);
                    m.invoke(this, msg.obj);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                }
                return;
            }
        }
    }
}
