/*
 * Wraps the fragment a tab shows; TabNavigator builds one when a swipe changes the tab.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The tab handed to TabSelectedCallback: the fragment it shows.
 */
public class TabItem {
    public final Fragment fragment;

    public TabItem(Fragment fragment) {
        this.fragment = fragment;
    }
}
