/*
 * Describes one HTTP request copied from an RxTask.Request and carries its run state across
 * threads. The queueing side sets the sequence and the Future; TaskRunnable stores the OkHttp
 * Call, builds the request with toRequest and reports the outcome through onResponse, onDownloaded
 * or onFailure, which subclasses override. cancel may come from any thread while the task runs.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * One HTTP request as TaskManager runs it: what to send, where a download goes, and its tag,
 * priority and cancel state. TaskRunnable performs it and hands the outcome to the on* methods.
 */
public class Task {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public final String method;
    public final String url;
    public final Headers headers;
    public final Map<String, String> params;
    public final Map<String, File> files;
    public final String stringBody;
    public final String dirPath;
    public final String fileName;
    public final Object tag;
    public final Priority priority;
    public int sequence;
    /**
     * Written and read from different threads (the queueing thread, the executor thread running
     * the call, and whichever thread calls cancel), hence volatile.
     */
    public volatile Future<?> future;
    public volatile Call call;
    public volatile boolean cancelled;
    public volatile MainThreadHandler progressHandler;

    public Task(RxTask.Request request) {
        this.method = request.method;
        this.url = request.url;
        // The headers are built once here, so headers added to the request afterwards do not reach
        // this task.
        this.headers = request.headers.build();
        this.params = request.params;
        this.files = request.files;
        this.stringBody = request.stringBody;
        this.dirPath = request.dirPath;
        this.fileName = request.fileName;
        this.tag = request.tag;
        this.priority = request.priority;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isDownload() {
        return dirPath != null;
    }

    /**
     * The listener hears of each written chunk of a download on the main thread.
     */
    public void setProgressListener(ProgressListener listener) {
        progressHandler = new MainThreadHandler(listener::onProgress);
    }

    public void postProgress(long bytesWritten, long totalSize) {
        // Read into a local once, so a concurrent destroy between the null check and the send
        // cannot cause a NullPointerException; after destroy, progress is dropped.
        MainThreadHandler handler = progressHandler;
        if (handler != null) {
            handler.obtainMessage(1, new ResultMessage(bytesWritten, totalSize)).sendToTarget();
        }
    }

    /**
     * Stops the call if it is running and drops the task if it is still queued.
     */
    public void cancel(boolean mayInterrupt) {
        // The flag is set before the call and the future are cancelled, so TaskRunnable, which
        // checks it before and after storing the call, sees it even when cancel runs while the
        // Call is being created.
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        Future<?> f = future;
        if (f != null) {
            f.cancel(mayInterrupt);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void destroy() {
        progressHandler = null;
    }

    /**
     * Builds the OkHttp request: the query parameters go on the url; files make a multipart form
     * body, else a string body is sent as JSON.
     */
    public okhttp3.Request toRequest() {
        // HttpUrl.parse returns null for an unparsable url or one without an http or https scheme;
        // the resulting IllegalArgumentException reaches onFailure through TaskRunnable.
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("Bad url: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        // params must not be null; each entry is appended as an encoded query parameter, in the
        // map's iteration order.
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        RequestBody body = null;
        // files must not be null either; a non-empty map wins over stringBody, which is then not
        // sent.
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, File> file : files.entrySet()) {
                // The content type is guessed from the file name, e.g. photo.png gives image/png;
                // an unknown extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getValue().getName());
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file.getValue()));
            }
            body = multipart.build();
        } else if (stringBody != null) {
            body = RequestBody.create(JSON, stringBody);
        } else if ("POST".equals(method)) {
            body = RequestBody.create(null, new byte[0]);
        }
        return new okhttp3.Request.Builder().url(urlBuilder.build()).headers(headers).method(method, body).build();
    }

    /**
     * Called on the executor thread; TaskRunnable closes the body once this returns, so it must be
     * read here.
     */
    public void onResponse(ResponseBody body) throws IOException {
    }

    public void onDownloaded() {
    }

    public void onFailure(ErrorInfo error) {
    }
}
