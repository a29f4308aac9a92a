/*
 * Builds a typed service implementation from an interface class.
 */
package com.bytedance.ttgame.main.internal.net;

public interface IRetrofit {
    <T> T create(Class<T> service);
}
