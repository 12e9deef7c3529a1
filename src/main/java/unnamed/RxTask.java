/*
 * Adapts a Task to RxJava and to download listeners. observe stores a converter and an emitter and
 * enqueues the task. The outcome then arrives through onResponse, onDownloaded or onFailure, which
 * convert and emit, or post to the listener on the main thread. The finished flag marks a task
 * that has produced its outcome, so disposing after that cancels nothing. The fields are volatile
 * so that a value written on one thread is seen on another.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import okhttp3.Headers;
import okhttp3.ResponseBody;

/**
 * A task whose outcome is read as an Observable (parseAs, parseString) or, for a download,
 * through a DownloadListener. Each runs through TaskManager.enqueue.
 */
public class RxTask extends Task {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * observe sets this and onResponse reads it.
     */
    public volatile Converter<ResponseBody, ?> converter;
    public volatile ObservableEmitter<Object> emitter;
    public volatile DownloadListener downloadListener;
    /**
     * Reset at each subscription and set before the outcome is emitted.
     */
    public volatile boolean finished;

    public RxTask(Request request) {
        super(request);
    }

    /**
     * Parses the JSON body through GsonConverterFactory; an array class gives the array.
     */
    public <T> Observable<T> parseAs(Class<T> type) {
        return observe(HttpClient.converterFactory.responseBodyConverter(type));
    }

    public Observable<String> parseString() {
        return observe(ResponseBody::string);
    }

    /**
     * Each subscription enqueues the task; disposing before the outcome cancels it.
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> observe(Converter<ResponseBody, ?> converter) {
        return Observable.create(emitter -> {
            this.converter = converter;
            this.emitter = (ObservableEmitter<Object>) (ObservableEmitter<?>) emitter;
            finished = false;
            emitter.setCancellable(() -> {
                // Disposing after an outcome skips cancel, since the task is already done.
                if (!finished) {
                    cancel(false);
                    TaskManager.getInstance().remove(this);
                }
            });
            // The task is enqueued inside create, so nothing starts until a subscriber arrives.
            TaskManager.getInstance().enqueue(this);
        });
    }

    /**
     * Starts the download; the listener is called on the main thread unless it is cancelled.
     */
    public void setDownloadListener(DownloadListener listener) {
        // The listener is set before enqueue so that the outcome can find it.
        downloadListener = listener;
        TaskManager.getInstance().enqueue(this);
    }

    @Override
    public void onResponse(ResponseBody body) throws IOException {
        // If the converter throws, nothing is emitted and the exception goes to the caller of
        // onResponse.
        Object value = converter.convert(body);
        // Set before emitting, because onComplete disposes the emitter, and its cancellable must
        // then find finished true and leave the task alone.
        finished = true;
        // Subscribers receive the value on the thread that calls onResponse unless they switch
        // threads.
        emitter.onNext(value);
        emitter.onComplete();
    }

    @Override
    public void onDownloaded() {
        // Read once into a local, so destroy clearing the field cannot null it between the check
        // and the post.
        final DownloadListener listener = downloadListener;
        if (listener != null) {
            mainHandler.post(() -> {
                // Checked when the post runs, so a cancel that happens in between drops the call.
                if (!isCancelled()) {
                    listener.onComplete();
                }
            });
        }
    }

    @Override
    public void onFailure(ErrorInfo error) {
        finished = true;
        ObservableEmitter<Object> e = emitter;
        if (e != null) {
            // tryOnError does nothing once the subscriber has disposed, instead of reporting an
            // undeliverable error.
            e.tryOnError(error);
        }
        final DownloadListener listener = downloadListener;
        if (listener != null) {
            mainHandler.post(() -> {
                if (!isCancelled()) {
                    listener.onError(error);
                }
            });
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleared so later outcomes post nothing; posts already queued still hold the listener.
        downloadListener = null;
    }

    /**
     * Builds a task: user agent, "Name: value" header lines, query parameters, multipart files or
     * a string body, and for downloads the tag and priority.
     */
    public static class Request {
        public final String method;
        public final String url;
        /**
         * These builders fill in call order, and LinkedHashMap keeps parameters and files in
         * insertion order.
         */
        public final Headers.Builder headers = new Headers.Builder();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, File> files = new LinkedHashMap<>();
        public String stringBody;
        public String dirPath;
        public String fileName;
        public Object tag;
        public Priority priority = Priority.MEDIUM;

        public Request(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Request setUserAgent(String userAgent) {
            // set replaces any earlier User-Agent, unlike addHeader.
            headers.set("User-Agent", userAgent);
            return this;
        }

        public Request addHeader(String line) {
            // OkHttp splits the line at its first colon and rejects a line without one.
            headers.add(line);
            return this;
        }

        public Request setParams(Map<String, String> params) {
            // Copies the entries; an existing key takes the new value.
            this.params.putAll(params);
            return this;
        }

        public Request addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Request addMultipartFile(String key, File file) {
            files.put(key, file);
            return this;
        }

        public Request addStringBody(String body) {
            stringBody = body;
            return this;
        }

        public Request setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Request setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public RxTask build() {
            return new RxTask(this);
        }
    }
}
