/*
 * An immutable pair of longs; both values are fixed at construction and read as public fields.
 */
package unnamed;

/**
 * Two numbers posted to MainThreadHandler, such as bytes done and bytes in all.
 */
public class ResultMessage {
    public final long first;
    public final long second;

    public ResultMessage(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
