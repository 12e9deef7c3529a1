/*
 * Row for a plant in a care list. It binds the first image and a trimmed title, and picks a
 * subtitle by type. For type 2 it replaces that subtitle with a countdown from buildStatusText.
 * The countdown compares two due times: getTime plus getDay1 days, and getTime2 plus getDay2 days.
 * It then reports the days until watering or until fertilizing. The more button stores its row
 * position in the view's tag before passing the view to Analytics.track.
 */
package com.app.adapter;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.data.models.LocData;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbstractItem;

import java.util.Date;
import java.util.List;

import unnamed.Analytics;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import unnamed.WallpaperUtils;

public class ItemPlantcare extends AbstractItem<LocData, ItemPlantcare.ViewHolder> {
    @Override
    public ViewHolder createViewHolder(View view, final FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    public ItemPlantcare(String id, LocData data) {
        super(id, data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_plant;
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter<IFlexible> adapter, ViewHolder holder, final int pos, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, pos, payloads);
        // Throws if images is empty, since only index 0 is read.
        MyUtils.loadImage(data.getImages().get(0), holder.imgBackGround);
        holder.tvName.setText(data.getTitle().split("\\(")[0].trim());
        String sub;
        // Type 0 shows the raw time text. Other types show species, or the no_latin_name string
        // when species is null or empty.
        if (data.getType() == 0) {
            sub = data.getTime();
        } else {
            if (data.getSpecies() == null || data.getSpecies().equals("")) {
                sub = context.getString(R.string.no_latin_name);
            } else {
                sub = data.getSpecies();
            }
        }
        holder.tvSub.setText(sub);

        // For type 2 the text set above is overwritten, so the first choice is shown only for
        // other types.
        if (data.getType() == 2) {
            String time = buildStatusText(data);
            holder.tvSub.setText(time);
        }
        holder.ivMore.setOnClickListener(view -> {
            // The tag is set before the call, so the view carries its row position when it is
            // tracked.
            view.setTag(pos);
            Analytics.track("setting", view);
        });

    }

    /**
     * Builds the care status text: days left until the next watering or fertilizing.
     */
    public String buildStatusText(LocData v) {
        // now is wall-clock milliseconds. A date that parses to null counts as 0 below.
        long now = new Date().getTime();

        Date parseTime1 = WallpaperUtils.parseDate(v.getTime());
        Date parseTime2 = WallpaperUtils.parseDate(v.getTime2());

        long time1 = parseTime1 == null ? 0 : parseTime1.getTime();
        long time2 = parseTime2 == null ? 0 : parseTime2.getTime();

        // Checks run in order. With neither date set, the let_set_value prompt is returned.
        // Otherwise a status1 of 0 returns the wait_water text, and a status2 of 0 returns
        // wait_firti. Only with both statuses non-zero is a countdown worked out.
        if (time1 == 0 && time2 == 0) {
            return context.getString(R.string.let_set_value);
        } else if (v.getStatus1() == 0) {
            return context.getString(R.string.wait_water);
        } else if (v.getStatus2() == 0) {
            return context.getString(R.string.wait_firti);
        } else {
            // Each hold is the due time minus now. Example: time1 two days ago with day1 of 5
            // leaves about 3 days, a positive hold. A negative hold means the event is overdue.
            long timeHold1 = time1 + (v.getDay1() * DateUtils.DAY_IN_MILLIS) - now;
            long timeHold2 = time2 + (v.getDay2() * DateUtils.DAY_IN_MILLIS) - now;
            // A positive range means watering falls due later than fertilizing.
            long range = timeHold1 - timeHold2;
            // Fertilizing is overdue and watering is still later, so the days left until watering
            // are reported.
            if (range > 0 && timeHold2 < 0) {
                long days = WallpaperUtils.toDays(timeHold1);
                // The singular "day" is used only when days equals exactly 1.
                return days + " " + context.getString(days == 1 ? R.string.day : R.string.days) + " " + context.getString(R.string.before_water);
            } else if (range > 0 && timeHold2 > 0) {
                long days = WallpaperUtils.toDays(timeHold2);
                return days + " " + context.getString(days == 1 ? R.string.day : R.string.days) + " " + context.getString(R.string.before_firti);
            } else if (range < 0 && timeHold1 < 0) {
                long days = WallpaperUtils.toDays(timeHold2);
                return days + " " + context.getString(days == 1 ? R.string.day : R.string.days) + " " + context.getString(R.string.before_firti);
            } else {
                long days = WallpaperUtils.toDays(timeHold1);
                return days + " " + context.getString(days == 1 ? R.string.day : R.string.days) + " " + context.getString(R.string.before_water);
            }
        }
    }

    /**
     * Inner holder filled by ButterKnife.bind from the matching ViewBinding class in its
     * constructor.
     */
    public class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.img_background)
        public AppCompatImageView imgBackGround;
        @BindView(R.id.iv_more)
        public ImageView ivMore;
        @BindView(R.id.tv_plant_name)
        public TextView tvName;
        @BindView(R.id.tv_plant_sub)
        public TextView tvSub;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }


    }

}
