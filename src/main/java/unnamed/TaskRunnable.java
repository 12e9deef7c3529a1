/*
 * Runs one Task on an executor thread: builds and executes its OkHttp call, then hands a
 * successful body to onResponse or writes it to the download file before onDownloaded. Non-2xx
 * statuses and any exception, including ones thrown by the task's own callbacks, go to onFailure.
 * On every path, early cancel returns included, the response is closed and the task is removed
 * from TaskManager.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Performs a task on an executor thread: the call, then the body handed on or written to the
 * download file. A status other than 2xx and every exception reach the task's onFailure.
 */
public class TaskRunnable implements Runnable {
    public final Task task;

    public TaskRunnable(Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        Response response = null;
        try {
            if (task.isCancelled()) {
                return;
            }
            Call call = HttpClient.client.newCall(task.toRequest());
            task.call = call;
            // Checked again after storing the call: a cancel between the two checks found no call
            // to stop, so this catches it before the request goes out.
            if (task.isCancelled()) {
                return;
            }
            response = call.execute();
            if (!response.isSuccessful()) {
                task.onFailure(new ErrorInfo(response.code(), "HTTP " + response.code() + " " + response.message()));
            } else if (!task.isDownload()) {
                task.onResponse(response.body());
            } else if (save(response.body())) {
                task.onDownloaded();
            }
        } catch (Exception e) {
            task.onFailure(new ErrorInfo(e));
        } finally {
            if (response != null) {
                response.close();
            }
            TaskManager.getInstance().remove(task);
        }
    }

    /**
     * Writes the body into the task's file, posting the progress after each chunk. Returns false
     * when the task was cancelled part way.
     */
    public boolean save(ResponseBody body) throws IOException {
        File dir = new File(task.dirPath);
        dir.mkdirs();
        // contentLength is -1 when the server sends no length, and that value is passed on as the
        // total.
        long total = body.contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(new File(dir, task.fileName))) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                if (task.isCancelled()) {
                    return false;
                }
                out.write(buffer, 0, count);
                written += count;
                task.postProgress(written, total);
            }
        }
        // A cancel after the last chunk still counts, so onDownloaded is skipped.
        return !task.isCancelled();
    }
}
