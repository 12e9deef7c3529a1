package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's debounced click listener whose click the camera and collection bindings override as a.
 */
public abstract class mr extends DebouncingOnClickListener {
    @Override
    public void doClick(View v) {
        a(v);
    }

    public abstract void a(View v);
}
