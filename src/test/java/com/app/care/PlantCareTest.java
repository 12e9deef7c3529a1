/*
 * Tests plant care: the care list shown in WrapActivity, its row menu, the detail screen's
 * interval pickers, ItemPlantcare's status line, and the alarms CareAlarmHelper schedules. Each
 * test starts from fresh and seeds rows with plant or care. Helpers read rows, popup menus,
 * dialogs, scheduled alarms and notifications through Robolectric shadows. Alarms are found by
 * interval with every and checked by trigger time with assertNear. Firing them through the shadow
 * AlarmManager shows whether a notification appears.
 */
package com.app.care;

import static com.app.StartApp.settle;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.adapter.ItemPlantcare;
import com.app.custom.SpinnerTextDialog;
import com.app.data.AppDatabase;
import com.app.data.models.LocData;
import com.app.ui.CollectionFragment;
import com.app.ui.MainBottomActivity;
import com.app.ui.PlantCareDetailActivity;
import com.app.ui.WrapActivity;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.android.plantsdk.R;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import unnamed.CareAlarmHelper;
import unnamed.WallpaperUtils;

/** Care list (PlantCareFragment, ItemPlantcare), care detail and picker, reminders. */
@RunWith(RobolectricTestRunner.class)
public class PlantCareTest {
    /**
     * AlarmManager.INTERVAL_DAY is 86,400,000 ms, and every interval and trigger check is a
     * multiple of it.
     */
    static final long DAY = AlarmManager.INTERVAL_DAY;

    /** AppDatabase and utilcode's Utils may keep an earlier test's Application. */
    @Before
    public void fresh() {
        Utils.init(getApplication());
        // With instance null, the next getInstance builds the database again on this test's
        // application.
        AppDatabase.instance = null;
    }

    static AppDatabase db() {
        return AppDatabase.getInstance();
    }

    /**
     * JSON supplies species and an image list, then the given fields are applied. The id returned
     * by insertLocData is kept, so later lookups by id find this row.
     */
    static LocData plant(String title, int type, int day1, int day2, int status) {
        LocData p = new Gson().fromJson("{species:'Rosa',images:['rose.jpg']}", LocData.class);
        p.setTitle(title);
        p.setType(type);
        p.setDay1(day1);
        p.setDay2(day2);
        p.setStatus1(status);
        p.setStatus2(status);
        p.setId(db().insertLocData(p));
        return p;
    }

    static LocData stored(LocData p) {
        // Takes the first row with this id, so the row must exist.
        return db().getLocDataById(p.getId()).get(0);
    }

    static ShadowAlarmManager alarmManager() {
        return shadowOf(getApplication().getSystemService(AlarmManager.class));
    }

    static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return alarmManager().getScheduledAlarms();
    }

    static List<Notification> notifications() {
        return shadowOf(getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    static void assertNear(long expected, long actual) {
        // Allows one minute either way, because trigger times are computed from the clock at a
        // slightly different moment than the expected value.
        assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) <= 60_000);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static View row(Activity list) {
        // The first row on screen, or null when the list is empty, which the remove check relies
        // on.
        return ((RecyclerView) list.findViewById(com.google.android.utils.R.id.recycler_view)).getChildAt(0);
    }

    /** The ids the row's menu shows; chooses the one given, if any. */
    static List<Integer> rowMenu(Activity list, int choice) {
        // The popup's content view is a ListView of MenuItems. A choice of 0 only reads the ids;
        // any other choice must be among them and is clicked by position.
        row(list).findViewById(R.id.iv_more).performClick();
        idleMainLooper();
        ListView menu = (ListView) shadowOf(getApplication()).getLatestPopupWindow().getContentView();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) ids.add(((MenuItem) menu.getAdapter().getItem(i)).getItemId());
        if (choice != 0) menu.performItemClick(null, ids.indexOf(choice), 0);
        idleMainLooper();
        return ids;
    }

    static void grant() {
        shadowOf(getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The care list as the settings screen opens it. */
    static WrapActivity careList() throws Exception {
        // The care list is WrapActivity started with ARG_TYPE 6.
        WrapActivity list = Robolectric.buildActivity(WrapActivity.class,
                new Intent(getApplication(), WrapActivity.class).putExtra("ARG_TYPE", 6)).setup().get();
        settle();
        return list;
    }

    /**
     * Starting care from the row menu sets both statuses to 1, schedules two alarms and turns the
     * subtitle into a countdown. The detail screen opens for result, and the list reloads when it
     * returns.
     */
    @Test
    public void careListStartsCareAndOpensDetail() throws Exception {
        LocData p = plant("Rose (Rosa)", 2, 3, 10, 0);
        WrapActivity list = careList();
        // The stored title "Rose (Rosa)" shows as just "Rose" in the row.
        assertEquals("Rose: Set the watering and fertilizing intervals", text(row(list), R.id.tv_plant_name) + ": " + text(row(list), R.id.tv_plant_sub));

        assertEquals(Arrays.asList(R.id.item_plant_care, R.id.item_remove, R.id.item_rename), rowMenu(list, R.id.item_plant_care));
        assertEquals(Arrays.asList(1, 1), Arrays.asList(stored(p).getStatus1(), stored(p).getStatus2()));
        assertEquals(2, alarms().size());
        // Watering every 3 days and fertilizing every 10, both started today: the nearer one,
        // watering in 3 days, is shown.
        assertEquals("3 days left until watering", text(row(list), R.id.tv_plant_sub));
        // Once care runs, the menu no longer offers it.
        assertEquals(Arrays.asList(R.id.item_remove, R.id.item_rename), rowMenu(list, 0));

        row(list).performClick();
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(PlantCareDetailActivity.class.getName(), detail.getComponent().getClassName());
        // What the detail screen saves shows once it returns.
        LocData sent = detail.getParcelableExtra("plant_data");
        // Does what the detail screen's save would: inserting with the same id replaces the row,
        // and the RESULT_OK makes the list read it again.
        sent.setDay1(5);
        db().insertLocData(sent);
        shadowOf(list).receiveResult(detail, Activity.RESULT_OK, null);
        idleMainLooper();
        assertEquals("5 days left until watering", text(row(list), R.id.tv_plant_sub));
    }

    /** Opens a picker (debounced click: idle after); checks range and preselected value. */
    static SpinnerTextDialog picker(Activity detail, int layout, String range) {
        detail.findViewById(layout).performClick();
        idleMainLooper();
        SpinnerTextDialog dialog = (SpinnerTextDialog) ShadowDialog.getLatestDialog();
        // Formats as "min..max: value", for example "1..30: 7" once 7 is saved.
        assertEquals(range, dialog.numPicker.getMinValue() + ".." + dialog.numPicker.getMaxValue() + ": " + dialog.numPicker.getValue());
        return dialog;
    }

    /**
     * A plant watered every day, care not started, with no fertilizing interval shows "Everyday"
     * and "Not set". Choosing 7 saves day1 = 7 and status1 = 1, and schedules an alarm repeating
     * every 7 days with its first trigger about 7 days from now.
     */
    @Test
    public void careDetailSetsIntervalsAndAlarms() {
        LocData p = plant("Rose (Rosa)", 2, 1, 0, 0);
        PlantCareDetailActivity detail = Robolectric.buildActivity(PlantCareDetailActivity.class,
                new Intent(getApplication(), PlantCareDetailActivity.class).putExtra("plant_data", p)).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("Rose Everyday Not set", text(screen, R.id.tv_name) + " " + text(screen, R.id.tv_time_watering) + " " + text(screen, R.id.tv_time_fertilizing));

        SpinnerTextDialog dialog = picker(detail, R.id.layout_time_watering, "1..30: 1");
        // Index 0 holds "1 day" and index 6 "7 days", so the labels run up from the minimum of 1.
        assertEquals("1 day 7 days", dialog.numPicker.getDisplayedValues()[0] + " " + dialog.numPicker.getDisplayedValues()[6]);
        dialog.numPicker.setValue(7);
        dialog.getBtnOK().performClick();
        assertEquals("Every 7 days", text(screen, R.id.tv_time_watering));
        assertEquals(Arrays.asList(7, 1), Arrays.asList(stored(p).getDay1(), stored(p).getStatus1()));
        assertEquals(7 * DAY, alarms().get(0).getIntervalMs());
        assertNear(System.currentTimeMillis() + 7 * DAY, alarms().get(0).getTriggerAtMs());

        // Fertilizing allows 1 to 60 and preselects 1 even though day2 was 0.
        dialog = picker(detail, R.id.layout_time_fertilizing, "1..60: 1");
        dialog.numPicker.setValue(60);
        dialog.getBtnOK().performClick();
        assertEquals("Every 60 days", text(screen, R.id.tv_time_fertilizing));
        assertEquals(60, stored(p).getDay2());
        // The fertilizing save adds its own alarm beside the watering one instead of replacing it.
        assertEquals(2, alarms().size());
        // Opened again, the picker shows the saved interval.
        picker(detail, R.id.layout_time_watering, "1..30: 7");
    }

    /**
     * Renaming changes both the row and the stored title. Removing deletes the row and cancels its
     * alarm. The add-plant item leads on to ARG_TYPE 7 once permissions are granted.
     */
    @Test
    public void rowMenuRenamesRemovesAndAddsPlant() throws Exception {
        LocData p = plant("Rose (Rosa)", 2, 3, 10, 1);
        // Status 1 marks care as already running, so the watering alarm is scheduled directly,
        // before the list opens and before the rename.
        CareAlarmHelper.setWateringAlarm(getApplication(), p);
        WrapActivity list = careList();

        rowMenu(list, R.id.item_rename);
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        rename.getInputEditText().setText("Tulip");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        idleMainLooper();
        assertEquals("Tulip Tulip", text(row(list), R.id.tv_plant_name) + " " + stored(p).getTitle());
        // The reminder names the entry as it is stored when it fires.
        alarmManager().fireAlarm(every(3));
        idleMainLooper();
        assertEquals("Tulip", shadowOf(notifications().get(0)).getContentTitle());

        rowMenu(list, R.id.item_remove);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertNull(row(list));
        assertTrue(db().getLocDataByType(2).isEmpty());
        // Removal through the row menu cancels the plant's alarm as well as deleting its row.
        assertTrue(alarms().isEmpty());

        // "Add plant" opens the camera once camera and storage are granted.
        grant();
        shadowOf(list).clickMenuItem(R.id.add_plant);
        settle();
        assertEquals(7, shadowOf(getApplication()).getNextStartedActivity().getIntExtra("ARG_TYPE", 0));
    }

    /**
     * Deleting from my plants removes the row but leaves both alarms scheduled. When they fire, no
     * notification appears and both alarms are removed.
     */
    @Test
    public void alarmOfAnEntryDeletedFromMyPlantsShowsNothingAndStops() throws Exception {
        // Set as the care list's "start care" sets them; a care list left open here would also take later tests' row menu events.
        LocData p = plant("Bluebell", 2, 3, 10, 1);
        CareAlarmHelper.setWateringAlarm(getApplication(), p);
        CareAlarmHelper.setFertilizingAlarm(getApplication(), p);
        MainBottomActivity main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        settle();
        CollectionFragment collection = (CollectionFragment) MyPlantsTest.myPlantsTab(main).pagerAdapter.getItem(0);
        collection.getRecyclerView().getChildAt(0).findViewById(R.id.img_like).performClick();
        MyPlantsTest.confirm();
        idleMainLooper();
        assertTrue(db().getLocDataByType(2).isEmpty());
        assertEquals(2, alarms().size());

        alarmManager().fireAlarm(every(3));
        alarmManager().fireAlarm(every(10));
        idleMainLooper();
        assertTrue(notifications().isEmpty());
        assertTrue(alarms().isEmpty());
    }

    /** Watering every day1 days from ago1 days ago, fertilizing likewise. */
    static LocData care(int day1, int ago1, int day2, int ago2) {
        // Start times are ago1 and ago2 days before now in WallpaperUtils' date format; title and
        // statuses stay at LocData's defaults.
        LocData v = new LocData();
        v.setDay1(day1);
        v.setDay2(day2);
        v.setTime(WallpaperUtils.formatDate(new Date(System.currentTimeMillis() - ago1 * DAY)));
        v.setTime2(WallpaperUtils.formatDate(new Date(System.currentTimeMillis() - ago2 * DAY)));
        return v;
    }

    @Test
    public void statusTextRules() {
        // buildStatusText is called without any list around it, so the item's context is set by
        // hand before use.
        ItemPlantcare item = new ItemPlantcare("i", null);
        item.context = getApplication();
        LocData v = care(3, 0, 10, 0);
        v.setStatus1(0);
        // A status1 of 0 is reported first; only when status1 is 1 does a status2 of 0 give the
        // fertilizing message.
        assertEquals("Watering reminder not started", item.buildStatusText(v));
        v.setStatus1(1);
        v.setStatus2(0);
        assertEquals("Fertilizing reminder not started", item.buildStatusText(v));

        // Both started today, fertilizing every 3 days comes sooner than watering every 10, so its
        // 3 days are shown; a single day reads "1 day".
        assertEquals("3 days left until fertilizing", item.buildStatusText(care(10, 0, 3, 0)));
        assertEquals("1 day left until watering", item.buildStatusText(care(1, 0, 10, 0)));
        // One of the two overdue: the other one is counted.
        assertEquals("10 days left until watering", item.buildStatusText(care(10, 0, 3, 5)));
        assertEquals("10 days left until fertilizing", item.buildStatusText(care(3, 5, 10, 0)));
    }

    static ShadowAlarmManager.ScheduledAlarm every(int days) {
        // Returns the first alarm whose repeat interval is the given number of days, or null; the
        // product is a long because DAY is long.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms()) if (a.getIntervalMs() == days * DAY) return a;
        return null;
    }

    /**
     * Covers first triggers computed from stored start times, the notification each fired alarm
     * shows, watering and fertilizing alarms cancelling independently, and the no-interval and
     * blank-start cases.
     */
    @Test
    public void alarmsFollowTheStartTimeNotifyAndCancelApart() {
        long now = System.currentTimeMillis();
        LocData p = care(3, 1, 2, 5);
        p.setTitle("Rose");
        p.setId(db().insertLocData(p));
        CareAlarmHelper.setWateringAlarm(getApplication(), p);
        CareAlarmHelper.setFertilizingAlarm(getApplication(), p);
        // Watering every 3 days from 1 day ago next falls due at -1 + 3 = 2 days from now.
        assertNear(now + 2 * DAY, every(3).getTriggerAtMs());
        // The first repeat still to come: -5 + 2 + 2 + 2 days.
        assertNear(now + DAY, every(2).getTriggerAtMs());

        // Fired: a notification naming the plant and its care.
        alarmManager().fireAlarm(every(3));
        alarmManager().fireAlarm(every(2));
        idleMainLooper();
        List<Notification> shown = notifications();
        // Each fired alarm posts its own notification, titled with the plant name, with text
        // naming the care.
        assertEquals("Rose Watering Fertilizing", shadowOf(shown.get(0)).getContentTitle() + " " + shadowOf(shown.get(0)).getContentText() + " " + shadowOf(shown.get(1)).getContentText());

        CareAlarmHelper.cancelWateringAlarm(getApplication(), p);
        assertNull(every(3));
        assertNotNull(every(2));
        CareAlarmHelper.cancelFertilizingAlarm(getApplication(), p);
        assertTrue(alarms().isEmpty());

        // No interval sets nothing; no start time starts now.
        p = care(0, 1, 4, 0);
        p.setTime2("");
        CareAlarmHelper.setWateringAlarm(getApplication(), p);
        assertTrue(alarms().isEmpty());
        CareAlarmHelper.setFertilizingAlarm(getApplication(), p);
        // With time2 blank, the first fertilizing trigger is one full 4-day interval after now.
        assertNear(now + 4 * DAY, every(4).getTriggerAtMs());
    }
}
