/*
 * RxTask emits this as its error and passes it to DownloadListener.
 */
package unnamed;

/**
 * A failed request: errorCode is the HTTP status, or 0 when no response came.
 */
public class ErrorInfo extends Exception {
    public final int errorCode;

    public ErrorInfo(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Transport failures wrap their cause and keep code 0.
     */
    public ErrorInfo(Throwable cause) {
        super(cause);
        this.errorCode = 0;
    }
}
