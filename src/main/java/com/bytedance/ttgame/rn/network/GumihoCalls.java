/*
 * A cancellable request whose result goes to the Callback passed to enqueue; it also exposes
 * whether it has been executed or canceled.
 */
package com.bytedance.ttgame.rn.network;

public interface GumihoCalls<T> extends Cloneable {
    void enqueue(final Callback<T> callback);
    void cancel();
    boolean isExecuted();
    boolean isCanceled();

}
