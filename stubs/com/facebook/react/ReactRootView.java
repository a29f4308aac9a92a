/* Stand-in for React Native (engine): the view a React application renders in; no JS renders into it here. */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager manager;

    public ReactRootView(Context context) { super(context); }

    public ReactRootView(Context context, AttributeSet attrs) { super(context, attrs); }

    public ReactRootView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle props) {
        startReactApplication(manager, moduleName, props, null);
    }

    /**
     * Ignores the module name, props and template; React Native also attaches the view to the
     * manager and runs the named JS application.
     */
    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle props, String initialUITemplate) {
        this.manager = manager;
        if (!manager.hasStartedCreatingInitialContext()) {
            manager.createReactContextInBackground();
        }
    }

    public void unmountReactApplication() {
        if (manager != null) {
            manager.detachRootView(this);
        }
        manager = null;
    }

    public void handleException(Throwable t) {
        throw new RuntimeException(t);
    }
}
