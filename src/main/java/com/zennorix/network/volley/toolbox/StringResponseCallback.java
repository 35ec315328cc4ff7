package com.zennorix.network.volley.toolbox;

import com.zennorix.network.loopj.callback.ResponseCallback;

/**
 * A callback that gets the answer as text: the body on success, the error text on failure.
 */
public abstract class StringResponseCallback extends ResponseCallback<String> {

    public StringResponseCallback() {
        super(String.class);
    }

    @Override
    public abstract boolean onSuccess(String response);

    @Override
    public abstract boolean onFail(String response);
}
