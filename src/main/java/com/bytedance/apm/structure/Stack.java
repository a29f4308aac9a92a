/*
 * Minimal LIFO contract: push, pop and peek at the top, plus clear and an emptiness check.
 */
package com.bytedance.apm.structure;

public interface Stack<T> {

    void clear();

    T pop();

    void push(T v);

    T peek();

    boolean isEmpty();


}
