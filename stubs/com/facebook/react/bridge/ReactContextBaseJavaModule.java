/* Stand-in for React Native (engine): a module that holds its context. */
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule extends BaseJavaModule {
    private final ReactApplicationContext context;

    public ReactContextBaseJavaModule(ReactApplicationContext context) {
        this.context = context;
    }

    protected final ReactApplicationContext getReactApplicationContext() { return context; }

    protected final Activity getCurrentActivity() { return context.getCurrentActivity(); }
}
