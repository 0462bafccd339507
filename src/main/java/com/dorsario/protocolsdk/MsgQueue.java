/*
 * First-in, first-out queue of objects backed by a LinkedList, where every method locks the queue
 * instance. Callers can hold that same lock to make several calls atomic, as the SDK's processing
 * loop does.
 */
package com.dorsario.protocolsdk;

import java.util.LinkedList;

public class MsgQueue {
    private volatile LinkedList list = new LinkedList();

    public synchronized void clear() {
        list.clear();
    }

    public synchronized Object get(int pos) {
        return list.get(pos);
    }

    public synchronized boolean isEmpty() {
        return list.isEmpty();
    }

    public synchronized int length() {
        return list.size();
    }

    /**
     * peek and pop throw NoSuchElementException on an empty queue, so check isEmpty first while
     * holding the lock.
     */
    public synchronized Object peek() {
        return list.getFirst();
    }

    public synchronized Object pop() {
        return list.removeFirst();
    }

    public synchronized void push(Object obj) {
        list.addLast(obj);
    }

    public synchronized String toString() {
        return list.toString();
    }

}
