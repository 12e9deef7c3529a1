/*
 * Checks PlantDetailActivity in two ways. First it is opened directly on an unstored plant, and
 * the fields, the favourite toggle and its removal prompt are checked against the database. Then
 * it is reached through the whole care flow, from the main screen's care list through camera,
 * editor and identification, where it offers add-to-care instead. Each screen is built from the
 * intent its predecessor started, because Robolectric does not launch started activities. Answers
 * return through receiveResult.
 */
package com.app.ui;

import static com.app.StartApp.collectTexts;
import static com.app.StartApp.nextStarted;
import static com.app.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.data.AppDatabase;
import com.app.data.models.LocData;
import com.google.android.plantsdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The plant's fields, the favourite toggle and adding the plant to care. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlantDetailTest {

    /** A plant as a search or identification result hands it on: not stored yet (id 0). */
    private static LocData plant(String title) {
        // No order is set, which leaves the order field hidden below.
        LocData plant = new LocData();
        plant.setTitle(title);
        plant.setSpecies("Helianthus annuus");
        plant.setGenus("Helianthus");
        plant.setFamily("Asteraceae");
        plant.setDescription("A tall annual.");
        plant.setImages(new ArrayList<>(Collections.singletonList("http://localhost:8089/img/1000/Helianthus_annuus.png")));
        return plant;
    }

    @Test
    public void showsTheFieldsAndTheFavouriteToggleSavesAndAfterAskingRemovesThePlant() throws Exception {
        PlantDetailActivity detail = Robolectric.buildActivity(PlantDetailActivity.class,
                new Intent().putExtra("plant_data", plant("Sunflower (Helianthus)"))).setup().get();
        // The title is cut before the bracketed genus, keeping the space before the bracket.
        assertEquals("Sunflower ", detail.tvName.getText().toString());
        assertEquals("Helianthus annuus", detail.tvSpecies.getText().toString());
        assertEquals("Genus: Helianthus", detail.tvGenus.getText().toString());
        assertEquals("Family: Asteraceae", detail.tvFamily.getText().toString());
        assertEquals(View.GONE, detail.tvOrder.getVisibility());
        // The description is shown under a heading line.
        assertEquals("Description\nA tall annual.", detail.tvCareInfo.getText().toString());
        assertEquals(View.GONE, detail.tvAddCare.getVisibility());
        // Opened without from_care, the screen shows the favourite toggle and hides add-to-care.
        assertEquals(View.VISIBLE, detail.imgFavorite.getVisibility());

        EditImageTest.tap(detail.imgFavorite);
        // The plant has a real id only after this tap stores it as a favourite row of type 1.
        long id = detail.plant.getId();
        assertEquals(1, AppDatabase.getInstance().getLocDataByIdAndType(id, 1).getType());
        // getCreatedFromResId tells which drawable resource the icon was loaded from.
        assertEquals(R.drawable.ic_favorite, shadowOf(detail.imgFavorite.getDrawable()).getCreatedFromResId());

        // Removal asks first: cancelling keeps the row, deleting removes it.
        EditImageTest.tap(detail.imgFavorite);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the dialog button posted before the row is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppDatabase.getInstance().getLocDataById(id).size());
        EditImageTest.tap(detail.imgFavorite);
        // getLatestDialog returns the most recent dialog, so the one checked below is the dialog
        // the second tap shows.
        EditImageTest.tap(detail.imgFavorite);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        collectTexts(ask.getWindow().getDecorView(), texts);
        // The prompt is recognised by its title text, collected from the dialog's view tree.
        assertTrue(texts.contains(detail.getString(R.string.delete_title_fav)));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDatabase.getInstance().getLocDataById(id).isEmpty());
        assertEquals(R.drawable.ic_nofavorite, shadowOf(detail.imgFavorite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addPlantFromTheCareListShowsAddToCareWhichSavesACareEntryAndOpensItsCareDetail() throws Exception {
        // Identification in this flow needs the stub server, and the camera screen needs the
        // permissions.
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainBottomActivity main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        main.bottomNavBar.findViewById(R.id.business_layout).performClick();
        settle();
        main.findViewById(R.id.plant_care).performClick();
        // nextStarted gives the intent the last screen started, and the next activity is built
        // from it.
        WrapActivity careList = Robolectric.buildActivity(WrapActivity.class, nextStarted(main)).setup().get();
        settle();
        // The care list's add_plant menu item opens the camera screen in another WrapActivity.
        shadowOf(careList).clickMenuItem(R.id.add_plant);
        WrapActivity camera = Robolectric.buildActivity(WrapActivity.class, nextStarted(careList)).setup().get();
        settle();

        // A lavender-coloured picture from the gallery, cropped and identified: Lavender comes first.
        camera.mToolbar.getMenu().performIdentifierAction(R.id.btn_gallery, 0);
        Intent chooser = nextStarted(camera);
        shadowOf(camera).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(EditImageTest.picture(60, 60, 0xFF8E6BBF)));
        // The editor's intent comes from the camera screen handling the gallery result; the
        // picture is then cropped without rotation.
        Intent detect = EditImageTest.editAndCrop(nextStarted(camera), false);
        DetectorResultActivity result = Robolectric.buildActivity(DetectorResultActivity.class, detect).setup().get();
        settle();
        IdentificationTest.page(result, "Lavender").performClick();
        PlantDetailActivity detail = Robolectric.buildActivity(PlantDetailActivity.class, nextStarted(result)).setup().get();
        assertEquals(View.VISIBLE, detail.tvAddCare.getVisibility());
        // Reached from care, the detail offers add-to-care and hides the favourite toggle.
        assertEquals(View.GONE, detail.imgFavorite.getVisibility());

        EditImageTest.tap(detail.tvAddCare);
        Intent care = nextStarted(detail);
        assertEquals(PlantCareDetailActivity.class.getName(), care.getComponent().getClassName());
        LocData sent = care.getParcelableExtra("plant_data");
        // The id sent on finds a stored type 2 row holding the Lavender result.
        LocData stored = AppDatabase.getInstance().getLocDataByIdAndType(sent.getId(), 2);
        assertEquals("Lavender", stored.getTitle());
        assertEquals("Lavandula angustifolia", stored.getSpecies());

        shadowOf(detail).receiveResult(care, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        // OK from the care detail closes the plant detail with OK too.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }
}
