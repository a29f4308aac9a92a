/* Stand-in for Fresco (image pipeline): the result of one request, told to its subscribers. */
package com.facebook.datasource;

import java.util.concurrent.Executor;

public class DataSource<T> {
    private DataSubscriber<T> subscriber;
    private Executor executor;
    private boolean done;
    private Throwable failure;

    /**
     * Keeps a single subscriber, so a later call replaces it; Fresco's AbstractDataSource notifies
     * every subscriber.
     */
    public synchronized void subscribe(DataSubscriber<T> subscriber, Executor executor) {
        this.subscriber = subscriber;
        this.executor = executor;
        if (done) {
            tell();
        }
    }

    public synchronized void finish(Throwable failure) {
        done = true;
        this.failure = failure;
        if (subscriber != null) {
            tell();
        }
    }

    private void tell() {
        DataSubscriber<T> s = subscriber;
        executor.execute(() -> {
            if (failure == null) {
                s.onNewResult(this);
            } else {
                s.onFailure(this);
            }
        });
    }
}
