/*
 * A static entry point that creates RxTask.Request builders. All tasks share the one OkHttpClient
 * and the Gson converter factory held here.
 */
package unnamed;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP layer: each method starts the builder of one kind of request.
 */
public final class HttpClient {
    public static final OkHttpClient client = new OkHttpClient();

    public static final Converter.Factory converterFactory = new GsonConverterFactory(new Gson());

    private HttpClient() {
    }

    public static RxTask.Request get(String url) {
        return new RxTask.Request("GET", url);
    }

    public static RxTask.Request post(String url) {
        return new RxTask.Request("POST", url);
    }

    /**
     * A POST whose files, added with addMultipartFile, go as a multipart form.
     */
    public static RxTask.Request upload(String url) {
        // Same as post; the multipart form comes from the files added afterwards.
        return new RxTask.Request("POST", url);
    }

    public static RxTask.Request download(String url, String dirPath, String fileName) {
        RxTask.Request request = get(url);
        // A download is a GET that also carries the target directory and file name.
        request.dirPath = dirPath;
        request.fileName = fileName;
        return request;
    }
}
