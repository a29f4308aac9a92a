/* Stand-in for React Native (engine): makes one kind of native view. */
package com.facebook.react.uimanager;

public abstract class ViewManager {
    public abstract String getName();
}
