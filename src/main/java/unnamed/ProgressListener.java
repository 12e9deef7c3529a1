/*
 * bytesWritten counts the bytes saved so far against totalSize.
 */
package unnamed;

/**
 * Download progress, called on the main thread; totalSize is -1 when the server gives no length.
 */
public interface ProgressListener {
    void onProgress(long bytesWritten, long totalSize);
}
