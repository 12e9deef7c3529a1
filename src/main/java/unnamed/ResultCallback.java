/*
 * Callback for values posted with ResultMessage; first and second keep their order.
 */
package unnamed;

/**
 * Receives the two numbers of a ResultMessage on the main thread.
 */
public interface ResultCallback {
    void onResult(long first, long second);
}
