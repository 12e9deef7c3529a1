/*
 * Holds a TabSelectedCallback in a package-visible field that TabNavigator.onPage reads directly
 * when a swipe changes the current tab.
 */
package unnamed;

/**
 * Holds the callback that TabNavigator tells when it changes the tab on its own (a swipe), so the
 * tab bar can follow.
 */
public class TabSelector {
    final TabSelectedCallback callback;

    public TabSelector(TabSelectedCallback callback) {
        this.callback = callback;
    }
}
