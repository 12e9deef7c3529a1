/*
 * Download callers implement this; RxTask posts these calls through its main handler.
 */
package unnamed;

/**
 * The end of a download, called on the main thread. A cancelled download calls neither.
 */
public interface DownloadListener {
    void onComplete();

    void onError(ErrorInfo error);
}
