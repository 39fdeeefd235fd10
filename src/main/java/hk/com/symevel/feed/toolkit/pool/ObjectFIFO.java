package hk.com.symevel.feed.toolkit.pool;

import java.util.LinkedList;

/**
 * A thread-safe first-in first-out queue of a fixed capacity. remove() waits while it is empty,
 * add() while it is full.
 */
public class ObjectFIFO {
    private final LinkedList<Object> queue = new LinkedList<Object>();
    private final int capacity;

    public ObjectFIFO(int capacity) {
        this.capacity = capacity;
    }

    public synchronized boolean isFull() {
        return queue.size() >= capacity;
    }

    public synchronized void add(Object obj) throws InterruptedException {
        while (isFull()) {
            wait();
        }
        queue.addLast(obj);
        notifyAll();
    }

    /**
     * The oldest element, once there is one.
     */
    public synchronized Object remove() throws InterruptedException {
        while (queue.isEmpty()) {
            wait();
        }
        Object obj = queue.removeFirst();
        notifyAll();
        return obj;
    }

    /**
     * Empties the queue without waiting, oldest first.
     */
    public synchronized Object[] removeAll() {
        Object[] all = queue.toArray();
        queue.clear();
        notifyAll();
        return all;
    }
}
