package unnamed;

/**
 * This is a single-method interface, so a lambda can implement it.
 */
public interface WorkCallback {
    void onResult(WorkResult result);
}
