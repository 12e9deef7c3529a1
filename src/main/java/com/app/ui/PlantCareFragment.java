/*
 * Lists the plants stored with type 2, with ads mixed in, and handles each row's actions. loadData
 * reads those rows from AppDatabase and either rebuilds the adapter or appends to it. A row tap
 * opens PlantCareDetailActivity for a result, and RESULT_OK from it triggers a full reload.
 * onSetting is registered in onCreate under the "setting" key and shows a popup for marking the
 * plant cared for, removing it or renaming it; each action updates the database, alarms or row in
 * place. The toolbar's add entry asks for camera and storage permissions before opening
 * WrapActivity with type 7.
 */
package com.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.app.data.AppDatabase;
import com.app.data.models.LocData;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbsApiRecyclerFragment;
import com.google.android.utils.base.AbstractItem;
import com.google.android.utils.base.ItemAD;
import com.google.android.utils.base.OnDataTransfer;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import eu.davidea.flexibleadapter.items.IFlexible;

import unnamed.Analytics;
import unnamed.CareAlarmHelper;
import unnamed.Items;
import unnamed.WallpaperUtils;

public class PlantCareFragment extends AbsApiRecyclerFragment {

    /**
     * This is the request code for the detail screen; onActivityResult reloads the list on its
     * RESULT_OK.
     */
    public static int detailRequestCode = 99;

    @SuppressLint("RestrictedApi")
    public void onSetting(View view) {
        // The anchor view's tag must hold the row's adapter position as an Integer. Rows whose
        // item is not an AbstractItem carrying LocData get no menu.
        final int position = (Integer) view.getTag();
        final IFlexible rowItem = adapter.getItem(position);
        if (rowItem instanceof AbstractItem) {
            Object data = ((AbstractItem) rowItem).getData();
            if (data instanceof LocData) {
                final LocData plant = (LocData) data;
                final PopupMenu popupMenu = new PopupMenu(activityRef.get(), view);
                popupMenu.inflate(R.menu.menu_plant_care);
                // The mark-cared entry shows only for a type 2 plant whose two statuses are both
                // not 1. For example, with type 2, status1 0 and status2 1 it is hidden.
                if (plant.getType()!=2|| plant.getStatus1() == 1 || plant.getStatus2() == 1){
                    popupMenu.getMenu().findItem(R.id.item_plant_care).setVisible(false);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public final boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.item_plant_care) {
                            // Only a status still at 0 is reset. Its alarm is cancelled before
                            // being set again from the new start time.
                            if (plant.getStatus1() == 0) {
                                plant.setStatus1(1);
                                plant.setTime(WallpaperUtils.formatDate(new Date()));
                                CareAlarmHelper.cancelWateringAlarm(activityRef.get(), plant);
                                CareAlarmHelper.setWateringAlarm(activityRef.get(), plant);
                            }
                            if (plant.getStatus2() == 0) {
                                plant.setStatus2(1);
                                plant.setTime2(WallpaperUtils.formatDate(new Date()));
                                CareAlarmHelper.cancelFertilizingAlarm(activityRef.get(), plant);
                                CareAlarmHelper.setFertilizingAlarm(activityRef.get(), plant);
                            }
                            // The row is redrawn from the same plant object that was just changed.
                            // The save then stores the id returned by insertLocData on that
                            // object.
                            adapter.notifyItemChanged(position);
                            plant.setId(AppDatabase.getInstance().insertLocData(plant));
                            ToastUtils.showShort(R.string.noti_fine);

                        }
                        if (item.getItemId() == R.id.item_remove) {
                            // On confirm, the row is deleted by id, both alarms are cancelled and
                            // the item at the position captured when the menu opened is removed.
                            // Either button dismisses both the dialog and the popup.
                            WallpaperUtils.showAlertDialog(activityRef.get(), getString(R.string.delete_title_care), null, getString(R.string.abc_delete),
                                    getString(android.R.string.cancel), null,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                AppDatabase.getInstance().deleteLocDataById(plant.getId());
                                                CareAlarmHelper.cancelWateringAlarm(activityRef.get(), plant);
                                                CareAlarmHelper.cancelFertilizingAlarm(activityRef.get(), plant);
                                                adapter.removeItem(position);
                                            }
                                            dialog.dismiss();
                                            popupMenu.dismiss();
                                        }
                                    }).show();
                        }
                        if (item.getItemId() == R.id.item_rename) {
                            // The popup closes first. The rename dialog's callback puts the
                            // returned plant into the row item and redraws that position.
                            popupMenu.dismiss();
                            WallpaperUtils.showNameInputDialog(activityRef.get(), plant, true, new OnDataTransfer<LocData>() {
                                @Override
                                public void onTransfer(LocData data) {
                                    ((AbstractItem) rowItem).setData(data);
                                    adapter.notifyItemChanged(position);
                                }
                            });
                        }
                        // Every menu click is reported as handled.
                        return true;
                    }
                });
                // A MenuPopupHelper built over the popup's menu forces the icons to show. It is a
                // restricted AppCompat API, hence the lint suppression on this method.
                MenuPopupHelper menuHelper = new MenuPopupHelper(activityRef.get(), (MenuBuilder) popupMenu.getMenu(), view);
                menuHelper.setForceShowIcon(true);
                menuHelper.show();
            }
        }
    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        // Every row comes from one local query, so there is nothing to page in and load-more is
        // completed with no items at once.
        adapter.onLoadMoreComplete(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The listener's value is cast to View, so whatever triggers "setting" must pass the row's
        // anchor view.
        Analytics.on(this, "setting", (screen, value) -> screen.onSetting((View) value));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.plant, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_plant) {
            // When granted, the add flow opens with ARG_TYPE 7 and from_care set. A denial does
            // nothing.
            final PermissionUtils permissionHelper = PermissionUtils.permission("CAMERA", "STORAGE");
            permissionHelper.callback(new PermissionUtils.SimpleCallback() {

                @Override
                public void onGranted() {
                    startActivity(new Intent(activityRef.get(), WrapActivity.class).putExtra("ARG_TYPE", 7).putExtra("from_care", true));
                }

                @Override
                public void onDenied() {

                }
            });
            permissionHelper.request();
        }
        // The superclass result is returned for every item, including add_plant.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 103 and detailRequestCode both reload the whole list, and code 22 reopens the add
        // flow.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            loadData(0);
        }
        if (requestCode == detailRequestCode && resultCode == Activity.RESULT_OK) {
            loadData(0);
        }
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            WrapActivity.startWithType(7);
        }
    }

    public static PlantCareFragment newInstance() {
        Bundle args = new Bundle();
        PlantCareFragment fragment = new PlantCareFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void loadData(final int requestType) {
        // Loading is hidden at once because the rows come from a direct local database call.
        hideLoading();

        // requestType 2 is the append path: existing items are kept and the new ones go to
        // onLoadMoreComplete. Any other value rebuilds the list.
        if (requestType != 2) {
            items.clear();
        }
        List<IFlexible> localPlants = Items.toListItems(AppDatabase.getInstance().getLocDataByType(2));
        // Count only the items that follow the last ad in the list
        int dataSize = 0;
        // For items [plant, plant, ad, plant, plant] the count ends at 2. On a rebuild, items was
        // just cleared, so the count is 0.
        for (IFlexible listItem : items) {
            if (listItem instanceof ItemAD) {
                dataSize = 0;
                continue;
            }
            dataSize++;
        }
        MyUtils.insertAds(dataSize, localPlants, adInterval + dataSize);
        items.addAll(localPlants);
        if (requestType != 2) {
            // A rebuild hands the adapter a new CopyOnWriteArrayList built from items, so later
            // edits to items do not change that list.
            adapter.updateDataSet(new CopyOnWriteArrayList<>(items));
        } else {
            // The append path passes only the new rows to the adapter and then expands each one.
            adapter.onLoadMoreComplete(localPlants);
            for (IFlexible listItem : localPlants) {
                adapter.expand(listItem, true);
            }
        }
    }

    @Override
    public boolean onItemClick(View view, int position) {
        IFlexible rowItem = adapter.getItem(position);
        if (rowItem instanceof AbstractItem) {
            Object data = ((AbstractItem) rowItem).getData();
            if (data instanceof LocData) {
                LocData plant = (LocData) data;
                // The plant is sent as the "plant_data" extra under detailRequestCode, and a
                // RESULT_OK for that code reloads the list.
                startActivityForResult(new Intent(activityRef.get(), PlantCareDetailActivity.class).putExtra("plant_data", plant),detailRequestCode);
            }
        }
        return false;
    }
}
