/*
 * Contract for handing a Runnable to some executor through post.
 */
package com.zennorix.network.volley.toolbox.volleyresponsehandler;

public interface IResponseHandler {
    void post(Runnable syncRNbilRunnable);
}
