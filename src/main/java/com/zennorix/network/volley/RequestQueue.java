package com.zennorix.network.volley;

import com.zennorix.network.volley.toolbox.HttpStack;
import com.zennorix.network.volley.toolbox.volleyresponsehandler.IResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends requests on a pool of dispatcher threads through an HttpStack and hands each answer, or
 * error, to the request through the response handler.
 */
public class RequestQueue {

    private final HttpStack stack;
    private final IResponseHandler responseHandler;
    private final Thread[] dispatchers;
    private final PriorityBlockingQueue<Request<?>> queue = new PriorityBlockingQueue<>();
    private final Set<Request<?>> current = new HashSet<>();
    private final AtomicInteger sequence = new AtomicInteger();
    private volatile boolean running;

    public RequestQueue(HttpStack stack, int threadPoolSize, IResponseHandler responseHandler) {
        this.stack = stack;
        this.responseHandler = responseHandler;
        this.dispatchers = new Thread[threadPoolSize];
    }

    public synchronized void start() {
        stop();
        running = true;
        for (int i = 0; i < dispatchers.length; i++) {
            Thread thread = new Thread(this::dispatchLoop, "RequestQueue-" + i);
            thread.setDaemon(true);
            dispatchers[i] = thread;
            thread.start();
        }
    }

    public synchronized void stop() {
        running = false;
        for (int i = 0; i < dispatchers.length; i++) {
            if (dispatchers[i] != null) {
                dispatchers[i].interrupt();
                dispatchers[i] = null;
            }
        }
    }

    public <T> Request<T> add(Request<T> request) {
        synchronized (current) {
            current.add(request);
        }
        request.setSequence(sequence.incrementAndGet());
        queue.add(request);
        return request;
    }

    /**
     * Cancels every request of the queue that carries the tag.
     */
    public void cancelAll(Object tag) {
        if (tag == null) {
            return;
        }
        synchronized (current) {
            for (Request<?> request : current) {
                if (tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }

    private void finish(Request<?> request) {
        synchronized (current) {
            current.remove(request);
        }
    }

    private void dispatchLoop() {
        while (running) {
            Request<?> request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            if (request.isCanceled()) {
                finish(request);
                continue;
            }
            perform(request);
        }
    }

    private <T> void perform(final Request<T> request) {
        try {
            NetworkResponse networkResponse = send(request);
            if (networkResponse.statusCode < 200 || networkResponse.statusCode > 299) {
                throw new VolleyError(networkResponse);
            }
            final Response<T> response = request.parseNetworkResponse(networkResponse);
            responseHandler.post(() -> {
                finish(request);
                if (request.isCanceled()) {
                    return;
                }
                if (response.isSuccess()) {
                    request.deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
            });
        } catch (final VolleyError error) {
            responseHandler.post(() -> {
                finish(request);
                if (request.isCanceled()) {
                    return;
                }
                request.deliverError(error);
            });
        } catch (final Exception e) {
            responseHandler.post(() -> {
                finish(request);
                if (request.isCanceled()) {
                    return;
                }
                request.deliverError(new VolleyError(e.getMessage(), e));
            });
        }
    }

    private NetworkResponse send(Request<?> request) throws Exception {
        HttpResponse httpResponse = stack.performRequest(request, new HashMap<String, String>());
        int status = httpResponse.getStatusLine().getStatusCode();
        Map<String, String> headers = new HashMap<>();
        for (Header header : httpResponse.getAllHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        byte[] data = new byte[0];
        HttpEntity entity = httpResponse.getEntity();
        if (entity != null) {
            try (InputStream in = entity.getContent()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while (in != null && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                data = out.toByteArray();
            }
        }
        return new NetworkResponse(status, data, headers);
    }
}
