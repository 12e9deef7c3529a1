/*
 * Holds one constant; true selects the bottom bar.
 */
package unnamed;

/**
 * Navigation style for ConfigModel.useBottom: BOTTOM is the five-tab bottom bar.
 */
public final class NavStyle {
    public static final boolean BOTTOM = true;

    private NavStyle() {
    }
}
