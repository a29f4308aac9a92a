/*
 * A stack on a List whose last element is the top; top and depth both count elements and change
 * together in push and pop.
 */
package com.bytedance.apm.structure;

import java.util.LinkedList;
import java.util.List;

public class LinkedStack<T> implements Stack<T> {

    private List<T> elements;
    private int top;
    int depth;

    public LinkedStack() {
        elements = new LinkedList<>();
        top = 0;
        depth = 0;
    }

    @Override
    public void clear() {
    }

    @Override
    public T pop() {
        // On an empty stack top is 0, so get(-1) throws IndexOutOfBoundsException; peek behaves
        // the same way.
        T v = elements.get(top - 1);
        elements.remove(top - 1);
        depth--;
        top--;
        return v;
    }


    @Override
    public void push(T t) {
        elements.add(t);
        depth++;
        top++;
    }

    @Override
    public T peek() {
        return elements.get(top - 1);
    }


    @Override
    public boolean isEmpty() {
        return depth == 0;
    }

    public int size() {
        return elements.size();
    }
}
