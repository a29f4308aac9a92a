/*
 * Holds items in a thread-safe FIFO queue with a size cap: push appends, and once the count passes
 * capacity the oldest item is removed and given to the optional evict listener, while pop, peek,
 * isEmpty and clear pass straight to the queue.
 */
package com.bytedance.apm6.util.cache;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 包装有界队列
 *
 */

public class BoundedQueue<T> {
    private EvictListener<T> listener;
    private ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<>();
    private final int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public void setEvictListener(EvictListener<T> listener) {
        this.listener = listener;
    }

    public void push(T t) {
        queue.add(t);
        // With capacity 2, a third push leaves three items, so the first one pushed is polled out
        // and evicted.
        if (queue.size() > capacity) {
            T dropped = queue.poll();
            EvictListener<T> listener = this.listener;
            if (listener != null) {
                listener.onEvict(dropped);
            }
        }
    }

    public T pop() {
        return queue.poll();
    }

    public T peek() {
        return queue.peek();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public void clear() {
        queue.clear();
    }

    public interface EvictListener<T> {
        void onEvict(T t);
    }
}
