/* Stand-in for React Native (engine): a promise over two callbacks, as the bridge makes for JS. */
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    private final Callback resolve, reject;

    public PromiseImpl(Callback resolve, Callback reject) {
        this.resolve = resolve;
        this.reject = reject;
    }

    @Override
    public void resolve(Object value) { resolve.invoke(value); }

    /**
     * The reject methods pass the code and message as two callback arguments, with a null code
     * where none is given; React Native passes one error map with a default code.
     */
    @Override
    public void reject(String code, String message) { reject.invoke(code, message); }

    @Override
    public void reject(String code, Throwable e) { reject.invoke(code, e.getMessage()); }

    @Override
    public void reject(String code, String message, Throwable e) { reject.invoke(code, message); }

    @Override
    public void reject(String message) { reject.invoke(null, message); }

    @Override
    public void reject(Throwable e) { reject.invoke(null, e.getMessage()); }
}
