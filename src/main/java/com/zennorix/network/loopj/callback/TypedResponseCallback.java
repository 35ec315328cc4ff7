package com.zennorix.network.loopj.callback;

/**
 * A callback whose success value is the body converted to the given class.
 */
public abstract class TypedResponseCallback extends ResponseCallback<Object> {

    public TypedResponseCallback(Class<?> type) {
        super(type);
    }
}
