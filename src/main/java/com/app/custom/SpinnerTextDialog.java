/*
 * A dialog that shows a title, a number wheel labelled in days and a choose button, with its views
 * bound right after the layout is set in the constructor. Callers fill the wheel with setupPicker,
 * attach their own click handling through getBtnOK and read the pick with getSelectedValue.
 */
package com.app.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.plantsdk.R;
import com.shawnlin.numberpicker.NumberPicker;

public class SpinnerTextDialog extends Dialog {
    @BindView(R.id.tv_choose)
    public TextView btnOK;
    @BindView(R.id.wheelview)
    public NumberPicker numPicker;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    public Context context;
    public int selectedValue = 1;
    public String[] displayedValues = new String[]{};

    public TextView getBtnOK() {
        return btnOK;
    }


    /**
     * Reads the wheel on each call, so the selectedValue field only reflects the last read.
     */
    public Integer getSelectedValue(){
        selectedValue = numPicker.getValue();
        return selectedValue;
    }

    public SpinnerTextDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public void initViews() {
        setContentView(R.layout.spinner_picker_dialog);
        // Binding must follow setContentView, since the required views are looked up in the layout
        // just set.
        ButterKnife.bind(this);
    }

    public final String[] buildDayLabels(int lowValue, int highValue) {
        String[] items = new String[(highValue - lowValue) + 1];
        for (int i = lowValue; i <= highValue; i++) {
            // Example: range 1 to 3 fills indexes 0 to 2 with "1 day", "2 days", "3 days" from the
            // string resources; only exactly 1 takes the singular.
            items[i - lowValue] = i + " " + (i == 1 ? context.getString(R.string.day) : context.getString(R.string.days));
        }
        return items;
    }

    public void setupPicker(String title, int lowValue, int highValue, int selectedValue) {
        displayedValues = buildDayLabels(lowValue, highValue);
        tvTitle.setText(title);
        numPicker.setMinValue(lowValue);
        numPicker.setMaxValue(highValue);
        numPicker.setValue(selectedValue);
        // The label array has highValue - lowValue + 1 entries, one per value in the min-to-max
        // range set just above.
        numPicker.setDisplayedValues(displayedValues);
        numPicker.setWheelItemCount(5);
        numPicker.setWrapSelectorWheel(true);
    }
}
