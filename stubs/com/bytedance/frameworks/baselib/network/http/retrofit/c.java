/* Stand-in for TTNet, the game SDK vendor's network library (closed, native Cronet): the members this project calls. */
package com.bytedance.frameworks.baselib.network.http.retrofit;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executor Retrofit runs enqueued calls on. */
public class c implements Executor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ttnet-http");
        t.setDaemon(true);
        return t;
    });

    @Override
    public void execute(Runnable command) {
        POOL.execute(command);
    }
}
