package channels;

// What trySend returns when the queue is full.
public final class FailedResult {
}
