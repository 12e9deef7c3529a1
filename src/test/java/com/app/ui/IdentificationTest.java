/*
 * Runs identification end to end against StubServer. identify paints a picture, crops it in the
 * editor and opens DetectorResultActivity on the intent the editor starts. page finds the result
 * page showing a given name. The tests read the activity's result list and views, tap pages and
 * buttons, and follow the intents it starts, feeding answers back through receiveResult. Two tests
 * open the activity directly on a stored LocData to reach the no-result and offline states, which
 * assertNoImage checks.
 */
package com.app.ui;

import static com.app.StartApp.collectTexts;
import static com.app.StartApp.nextStarted;
import static com.app.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.data.AppDatabase;
import com.app.data.models.LocData;
import com.google.android.plantsdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The cropped picture is identified by the server, and the results are shown, named and opened. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentificationTest {

    @Before
    public void startServer() throws Exception {
        // Runs before each test, since the identification screens here expect the stub to answer.
        StubServer.start();
    }

    /** Paints a picture, edits and crops it, and opens identification on the crop. */
    static DetectorResultActivity identify(int color, boolean fromCare) throws Exception {
        // A 60x60 gallery picture cropped without rotation, so the crop is a square of one colour.
        Intent detect = EditImageTest.editAndCrop(new Intent().setData(EditImageTest.picture(60, 60, color))
                .putExtra("isGallery", true).putExtra("from_care", fromCare), false);
        DetectorResultActivity activity = Robolectric.buildActivity(DetectorResultActivity.class, detect).setup().get();
        settle();
        return activity;
    }

    /** The result page that shows this name. */
    static View page(DetectorResultActivity activity, String title) {
        View page = null;
        // Only pages the pager currently holds as children can be found. If several names match,
        // the last page wins, and null is returned if none does.
        ViewGroup pager = activity.ultraViewPager.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView name = pager.getChildAt(i).findViewById(R.id.result_name);
            // contentEquals compares against the shown CharSequence, which need not be a String.
            if (name != null && title.contentEquals(name.getText())) page = (View) name.getParent();
        }
        return page;
    }

    @Test
    public void pictureInASpeciesColourRanksThatSpeciesFirstAndMatchSavesItAsACareEntry() throws Exception {
        DetectorResultActivity activity = identify(0xFFF2C230, false);
        assertEquals(View.VISIBLE, activity.resultView.getVisibility());
        assertEquals(View.GONE, activity.layoutDetect.getVisibility());
        // Three results come back: this colour's species first at near full confidence, then a
        // lower one, so the list is ordered by confidence.
        assertEquals(3, activity.results.size());
        LocData first = activity.results.get(0);
        assertEquals("Sunflower", first.getTitle());
        assertEquals("Helianthus annuus", first.getSpecies());
        assertTrue(first.getDescription().contains("large yellow flower heads"));
        // Only the end of the image path is checked: the size folder and the species name.
        assertTrue(first.getImages().get(0).endsWith("/img/1000/Helianthus_annuus.png"));
        assertTrue(first.getConfidence() > 0.99f);
        assertTrue(activity.results.get(1).getConfidence() < first.getConfidence());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.ultraViewPager, texts);
        // The name must also appear in the pager's views; the collected texts serve as the failure
        // message.
        assertTrue(texts.toString(), texts.contains("Sunflower"));

        // A tap on the page opens the plant's detail.
        page(activity, "Sunflower").performClick();
        Intent detail = nextStarted(activity);
        assertEquals(PlantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Helianthus annuus", ((LocData) detail.getParcelableExtra("plant_data")).getSpecies());
        // A tap on the neighbouring page opens that page's plant.
        LocData second = activity.results.get(1);
        page(activity, second.getTitle()).performClick();
        assertEquals(second.getSpecies(), ((LocData) nextStarted(activity).getParcelableExtra("plant_data")).getSpecies());

        // "Match" asks for a name and keeps the plant as a care entry.
        EditImageTest.tap(activity.findViewById(R.id.btn_match));
        // The latest dialog is the naming prompt, and its text becomes the stored title.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("My sunflower");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        LocData saved = null;
        // Type 2 rows are searched by the typed name, so other rows of that type do not interfere.
        for (LocData care : AppDatabase.getInstance().getLocDataByType(2)) {
            if (care.getTitle().equals("My sunflower")) saved = care;
        }
        assertEquals("Helianthus annuus", saved.getSpecies());
        // Saving closes identification with OK for the screen that opened it.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aSpeciesWithoutAPageIsShownWithTheOthers() throws Exception {
        // The server knows the closest species, Ipomoea tricolor, but has no page for it.
        DetectorResultActivity activity = identify(0xFF4FC3F7, false);
        assertEquals(View.VISIBLE, activity.resultView.getVisibility());
        assertEquals(3, activity.results.size());
        assertEquals("Ipomoea tricolor", activity.results.get(0).getSpecies());
        // A species without a page keeps its first place with no description, and the other
        // results still get theirs.
        assertEquals(null, activity.results.get(0).getDescription());
        assertTrue(activity.results.get(1).getDescription().length() > 0);
    }

    @Test
    public void noResultAndOfflineShowTheNoImageState() throws Exception {
        // The server finds no picture in what is uploaded: no result, and the entry is dropped.
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        // A text file as the entry's only image gives identification no picture to work on.
        java.nio.file.Files.writeString(notAPicture.toPath(), "not a picture");
        LocData entry = new LocData();
        entry.setTitle("Old");
        entry.setType(2);
        entry.setImages(new ArrayList<>(Collections.singletonList(notAPicture.getPath())));
        // insertLocData returns the new row's id, which is put on the entry so the row can be
        // looked up afterwards.
        entry.setId(AppDatabase.getInstance().insertLocData(entry));
        DetectorResultActivity none = Robolectric.buildActivity(DetectorResultActivity.class,
                new Intent().putExtra("plant_data", entry)).setup().get();
        settle();
        assertNoImage(none);
        // When nothing is found, the screen deletes the stored entry.
        assertTrue(AppDatabase.getInstance().getLocDataById(entry.getId()).isEmpty());
        EditImageTest.tap(none.findViewById(R.id.img_exit));
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());

        // Offline, from the collection: nothing is sent, and the collection entry stays.
        entry.setId(AppDatabase.getInstance().insertLocData(entry));
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes connectivity checks see the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        DetectorResultActivity offline = Robolectric.buildActivity(DetectorResultActivity.class,
                new Intent().putExtra("plant_data", entry).putExtra("from_collection", true)).setup().get();
        // There is no settle here: the no-image state is already in place when setup returns.
        assertNoImage(offline);
        assertEquals(1, AppDatabase.getInstance().getLocDataById(entry.getId()).size());
    }

    private static void assertNoImage(DetectorResultActivity activity) {
        assertEquals(View.VISIBLE, activity.noImage.getVisibility());
        assertEquals(View.VISIBLE, activity.layoutDetect.getVisibility());
        assertEquals(View.GONE, activity.detectImage.getVisibility());
        assertEquals(View.GONE, activity.resultView.getVisibility());
        assertTrue(activity.results.isEmpty());
    }

    @Test
    public void addingTheDetailToCareClosesIdentificationWithOk() throws Exception {
        DetectorResultActivity activity = identify(0xFF8E6BBF, true);
        assertEquals("Lavender", activity.results.get(0).getTitle());
        // The listener is called directly with position 0, the Lavender result, instead of through
        // a page view.
        activity.itemClickListener.onItemClick(0);
        Intent detail = nextStarted(activity);
        assertTrue(detail.getBooleanExtra("from_care", false));
        // Coming from care, the detail is told to offer add-to-care and to hide the favourite
        // toggle. The false defaults make both checks need the extras.
        assertTrue(detail.getBooleanExtra("no_favorite", false));
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, null);
        // An OK from the detail closes identification with OK in turn.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
