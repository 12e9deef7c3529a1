package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's debounced click listener under the name the bindings use; they override doClick.
 */
public abstract class DebouncedClickListener extends DebouncingOnClickListener {
}
