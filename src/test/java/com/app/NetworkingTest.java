/*
 * Checks HttpClient requests end to end through TaskManager: a GET with a header and query
 * parameters, a multipart upload followed by a JSON POST that names the upload, a 404 surfacing as
 * ErrorInfo, and two concurrent downloads where one is cancelled by tag while the other completes
 * with progress on the main thread.
 */
package com.app;

import static com.app.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.app.data.models.DetectParams;
import com.app.data.models.DetectorObj;
import com.app.data.models.ImgObj;
import com.app.data.models.UploadParams;
import com.app.data.models.WikiData;
import com.blankj.utilcode.util.GsonUtils;
import com.google.android.utils.MyUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import unnamed.DownloadListener;
import unnamed.ErrorInfo;
import unnamed.HttpClient;
import unnamed.RxTask;
import unnamed.Task;
import unnamed.TaskManager;

/** HttpClient's requests run through TaskManager against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkingTest {

    @Test
    public void requestsParseWhatTheServerComputed() throws Exception {
        StubServer.start();
        // GET with query parameters and a header line: the Asteraceae wallpapers (2 species x 16) from spn=10.
        ImgObj list = HttpClient.get(MyUtils.decode(""))
                .addHeader("Cache-Control: public,max-age=3600")
                .setParams(Map.of("spn", "10", "tip", "sch", "sch", "asteraceae"))
                .build().parseAs(ImgObj.class).blockingFirst();
        // max counts all 32 pictures while the page holds 22, the ones left from offset 10.
        assertEquals(32, (int) list.max);
        assertEquals(22, list.id.size());
        assertEquals("helianthus-annuus-11", list.id.get(0).id);

        // Multipart upload of a poppy-red picture, then a JSON POST of DetectParams naming it.
        File picture = File.createTempFile("red", ".png");
        // An 8x8 image filled with one colour, 64 pixels set by index: i % 8 is x and i / 8 is y.
        BufferedImage red = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) red.setRGB(i % 8, i / 8, 0xD0302E);
        ImageIO.write(red, "png", picture);
        UploadParams upload = HttpClient.upload(MyUtils.decodeUrl("")).addMultipartFile("file", picture)
                .build().parseAs(UploadParams.class).blockingFirst();
        // The upload's id is what the detection request then refers to.
        assertFalse(upload.id.isEmpty());
        ArrayList<DetectParams.RqParam> images = new ArrayList<>();
        images.add(new DetectParams.RqParam(MyUtils.decodeUrl("") + upload.id));
        DetectorObj detected = HttpClient.post(MyUtils.decodeUrl("")).addStringBody(GsonUtils.toJson(new DetectParams(images)))
                .build().parseAs(DetectorObj.class).blockingFirst();
        assertEquals("Papaver rhoeas", detected.results.get(0).species.name);
        // The detection answer echoes the upload id as its session, tying the two requests
        // together.
        assertEquals(upload.id, detected.session);

        // A 404 reaches onError as an ErrorInfo with the status.
        TestObserver<WikiData> missing = HttpClient.get(MyUtils.decode("No_such_plant")).build().parseAs(WikiData.class).test();
        // await blocks until the task reports, since it runs off the test thread.
        missing.await();
        missing.assertError(e -> e instanceof ErrorInfo && ((ErrorInfo) e).errorCode == 404);
    }

    /**
     * DownloadListener that records outcomes and every progress callback; offMain becomes true if
     * any progress call ran off the main looper.
     */
    static class Recorder implements DownloadListener {
        final List<String> events = new ArrayList<>();
        final List<Long> progress = new ArrayList<>();
        long total;
        boolean offMain;

        RxTask start(String url, File dir, String tag) {
            // The file is named after the tag, so tag b is written to b.jpg.
            Task task = HttpClient.download(url, dir.getPath(), tag + ".jpg").setTag(tag).build();
            task.setProgressListener((written, size) -> {
                // |= keeps it true once any callback has run off the main thread.
                offMain |= Looper.myLooper() != Looper.getMainLooper();
                progress.add(written);
                total = size;
            });
            ((RxTask) task).setDownloadListener(this);
            return (RxTask) task;
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onError(ErrorInfo error) {
            events.add("error");
        }
    }

    @Test
    public void downloadsReportProgressAndCancelByTag() throws Exception {
        StubServer.start();
        File dir = Files.createTempDirectory("downloads").toFile();
        Recorder kept = new Recorder();
        Recorder cancelled = new Recorder();
        RxTask gone = cancelled.start("http://img.wallhost.example/2000/monstera-deliciosa-7.jpg", dir, "a");
        kept.start("http://img.wallhost.example/1000/rosa-canina-3.jpg", dir, "b");
        // Cancelled right after queueing, before settle lets either download run to the end.
        TaskManager.getInstance().cancelByTag("a", true);
        settle();

        // The kept download wrote the server's 1000 px picture, its progress reached the whole size on the main thread.
        assertEquals(List.of("complete"), kept.events);
        File file = new File(dir, "b.jpg");
        // Reading the file back as an image shows the whole body was written.
        assertEquals(1000, ImageIO.read(file).getWidth());
        // A total equal to the file length shows the server sent a content length rather than -1.
        assertEquals(file.length(), kept.total);
        // The last progress report covers every byte written.
        assertEquals(file.length(), (long) kept.progress.get(kept.progress.size() - 1));
        assertFalse(kept.offMain);

        // The one cancelled by its tag stopped: no outcome reaches its listener and TaskManager no longer holds it.
        assertTrue(gone.isCancelled());
        assertEquals(List.of(), cancelled.events);
        // tasks is read directly: the cancelled task must be gone from it.
        assertFalse(TaskManager.getInstance().tasks.contains(gone));
    }
}
