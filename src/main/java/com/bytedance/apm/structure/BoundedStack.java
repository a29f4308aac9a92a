/*
 * A LinkedStack capped at capacity: when it is full, push first pops the current top, so the new
 * item takes its place.
 */
package com.bytedance.apm.structure;

public class BoundedStack<T> extends LinkedStack<T> {
    int capacity = 0;

    public BoundedStack(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public void push(T v) {
        if (depth >= capacity) {
            pop();
        }
        super.push(v);
    }
}
