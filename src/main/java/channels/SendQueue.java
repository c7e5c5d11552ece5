/*
 * Queues messages up to a fixed capacity under its own lock, so senders and the poller can run on
 * different threads.
 */
package channels;

import java.util.ArrayDeque;

// A bounded queue that is sent to without suspending and, once closed, refuses new elements.
public final class SendQueue {

    private final ArrayDeque<Object> elements = new ArrayDeque<>();
    private final int capacity;
    /**
     * Set by the first close only; later closes keep that first cause.
     */
    private ClosedResult closed;

    public SendQueue(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Returns Boolean.TRUE when the element was queued, the ClosedResult once the queue is closed,
     * and a FailedResult when it is full.
     */
    public final synchronized Object trySend(Object element) {
        if (closed != null) {
            return closed;
        }
        // With capacity 2 and two elements held, a third trySend gets a FailedResult until a poll
        // frees a slot; capacity 0 refuses every element.
        if (elements.size() >= capacity) {
            return new FailedResult();
        }
        elements.add(element);
        return Boolean.TRUE;
    }

    public final synchronized Object poll() {
        // Polling still works after close: it returns the queued elements and then null once the
        // queue is empty.
        return elements.poll();
    }

    public final synchronized void close(Throwable cause) {
        if (closed == null) {
            closed = new ClosedResult(cause);
        }
    }
}
