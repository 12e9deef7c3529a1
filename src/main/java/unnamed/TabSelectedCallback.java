/*
 * TabNavigator calls this with the new position and its top fragment after a swipe.
 */
package unnamed;

/**
 * Told which tab the navigator moved to on its own (a swipe), so the screen can bring its tab bar
 * in step.
 */
public interface TabSelectedCallback {
    void onTabSelected(int position, TabItem item);
}
