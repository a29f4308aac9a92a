/*
 * A FIFO queue on a LinkedList that drops its oldest item once the size limit is passed.
 */
package com.bytedance.apm.structure;

import java.util.LinkedList;

public class BoundedQueue<T> {
    private LinkedList<T> items;
    private int capacity;

    public BoundedQueue(int capacity) {
        items = new LinkedList<>();
        this.capacity = capacity;
    }

    public void enqueue(T item) {
        // Removes at most one head item, and only when the size already exceeds capacity.
        if (items.size() > capacity) {
            items.removeFirst();
        }
        items.addLast(item);
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public LinkedList<T> toList() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }
}
