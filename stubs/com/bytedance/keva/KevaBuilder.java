// Stand-in for the vendor's Keva store builder (com.bytedance.keva, native KV store, not served as a jar):
// it only keeps the context that the Keva stand-in opens its SharedPreferences with.
package com.bytedance.keva;

import android.content.Context;

import java.util.concurrent.Executor;

public class KevaBuilder {
    private static final KevaBuilder INSTANCE = new KevaBuilder();
    Context context;

    public static KevaBuilder getInstance() {
        return INSTANCE;
    }

    public KevaBuilder setContext(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public KevaBuilder setExecutor(Executor executor) {
        return this;
    }
}
