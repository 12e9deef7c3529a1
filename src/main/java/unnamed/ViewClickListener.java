package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's debounced click listener; PlantDetailActivity_ViewBinding overrides its click under
 * the name onViewClicked, SettingFragment_ViewBinding under doClick.
 */
public abstract class ViewClickListener extends DebouncingOnClickListener {
    @Override
    public void doClick(View v) {
        onViewClicked(v);
    }

    public void onViewClicked(View v) {
    }
}
