/*
 * Runs the main screen's tabs as pages of one ViewPager, each page showing the top of its own
 * fragment stack. selectInitial reads the host LMainActivity from the fragment listener, so
 * setOnFragmentListener must come first; it then makes one stack per host fragment, restores
 * stacks from saved fragment tags and attaches the adapter. push, popBackStack and refresh change
 * the current stack and call notifyDataSetChanged, after which the adapter's item ids and
 * positions make the pager swap the shown fragment. Swipes go through onPage, which tells the
 * TabSelector and the page listener.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.utils.base.LMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tabs: one page per tab in a ViewPager in the container, each tab a stack of
 * fragments whose root is the host's getFragment(tab). The fragment listener is the host
 * LMainActivity; selectInitial must come after setOnFragmentListener.
 */
public class TabNavigator {
    public enum Transition {
        PUSH, POP
    }

    public interface FragmentListener {
        void onFragmentChanged(Fragment fragment, Transition transition);
    }

    public interface PageListener {
        void onPageChanged(Fragment fragment, int position);
    }

    private static final String KEY_CURRENT = "tab_navigator_current";
    private static final String KEY_DEPTHS = "tab_navigator_depths";

    private final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * One list per tab, index 0 the root from host.getFragment(tab) and the last entry the
     * fragment shown; a stack stays empty until top first fills it.
     */
    private final List<List<Fragment>> stacks = new ArrayList<>();
    private FragmentListener fragmentListener;
    private PageListener pageListener;
    private TabSelector tabSelector;
    private boolean swipeEnabled = true;
    private int offscreenLimit = 1;
    private LMainActivity host;
    private ViewPager pager;
    private TabAdapter adapter;
    /**
     * -1 until selectInitial runs; isAtRoot treats that as being at the root.
     */
    private int current = -1;

    public TabNavigator(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setOnFragmentListener(FragmentListener listener) {
        this.fragmentListener = listener;
    }

    public void setOnPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setTabSelector(TabSelector tabSelector) {
        this.tabSelector = tabSelector;
    }

    /**
     * With swipes off, a swipe to another tab springs back.
     */
    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    /**
     * How many tabs on each side of the current one keep their fragments.
     */
    public void setOffscreenLimit(int limit) {
        this.offscreenLimit = limit;
        // Before selectInitial there is no pager yet; the stored value is applied there.
        if (pager != null) {
            pager.setOffscreenPageLimit(limit);
        }
    }

    /**
     * Shows the tabs, starting at position, or at the tab and stacks kept by saveState when
     * savedState holds them.
     */
    public void selectInitial(int position, Bundle savedState) {
        // The cast is not checked: the fragment listener must be the LMainActivity hosting the
        // tabs, or this throws ClassCastException.
        host = (LMainActivity) fragmentListener;
        pager = findPager();
        for (int tab = 0; tab < host.getFragmentCount(); tab++) {
            stacks.add(new ArrayList<>());
        }
        current = position;
        // Restores only when saveState wrote the keys; otherwise the stacks stay empty and top
        // fills each root on demand.
        if (savedState != null && savedState.containsKey(KEY_CURRENT)) {
            current = savedState.getInt(KEY_CURRENT);
            int[] depths = savedState.getIntArray(KEY_DEPTHS);
            for (int tab = 0; tab < stacks.size(); tab++) {
                for (int depth = 0; depth < depths[tab]; depth++) {
                    // FragmentPagerAdapter tags its fragments with the pager id and the item id,
                    // so tab 1 at depth 2 is looked up under item id 102; a missing fragment ends
                    // that tab's stack there.
                    Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + pager.getId() + ":" + itemId(tab, depth));
                    if (fragment == null) {
                        break;
                    }
                    stacks.get(tab).add(fragment);
                }
            }
        }
        pager.setOffscreenPageLimit(offscreenLimit);
        pager.setAdapter(adapter = new TabAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                onPage(page);
            }
        });
        // current already equals this page, so if onPageSelected fires, onPage does not take it
        // for a swipe.
        pager.setCurrentItem(current, false);
    }

    public void selectTab(int position) {
        if (pager == null || position == current) {
            return;
        }
        // Set before the page changes so onPage sees the same position and does not report a
        // swipe; the page listener is still told.
        current = position;
        pager.setCurrentItem(position, false);
    }

    public void push(Fragment fragment) {
        stacks.get(current).add(fragment);
        // The old top is no longer any stack's top, so getItemPosition gives POSITION_NONE and the
        // pager drops it, while getItemId now returns the id one depth deeper, so getItem supplies
        // the pushed fragment.
        adapter.notifyDataSetChanged();
        if (fragmentListener != null) {
            fragmentListener.onFragmentChanged(fragment, Transition.PUSH);
        }
    }

    /**
     * Pops the current tab's top fragment; false when the tab is at its root.
     */
    public boolean popBackStack() {
        if (isAtRoot()) {
            return false;
        }
        // Removes just the top, e.g. a stack of 3 keeps its first 2.
        popTo(stacks.get(current).size() - 1);
        return true;
    }

    /**
     * Takes the current tab back to its root.
     */
    public void refresh() {
        if (!isAtRoot()) {
            popTo(1);
        }
    }

    public boolean isAtRoot() {
        return current < 0 || stacks.get(current).size() <= 1;
    }

    public void saveState(Bundle outState) {
        if (pager == null) {
            return;
        }
        int[] depths = new int[stacks.size()];
        for (int tab = 0; tab < depths.length; tab++) {
            depths[tab] = stacks.get(tab).size();
        }
        outState.putInt(KEY_CURRENT, current);
        outState.putIntArray(KEY_DEPTHS, depths);
    }

    /**
     * The container itself when it is a ViewPager, else a ViewPager put into it.
     */
    private ViewPager findPager() {
        View container = host.findViewById(containerId);
        if (container instanceof ViewPager) {
            return (ViewPager) container;
        }
        ViewPager viewPager = new ViewPager(host);
        viewPager.setId(android.R.id.tabcontent);
        ((ViewGroup) container).addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return viewPager;
    }

    private void onPage(int position) {
        if (position != current) {
            // The user swiped to another tab.
            if (!swipeEnabled) {
                // Going back to current fires onPageSelected again with the old position, which
                // then only reaches the page listener.
                pager.setCurrentItem(current);
                return;
            }
            current = position;
            if (tabSelector != null) {
                tabSelector.callback.onTabSelected(position, new TabItem(top(position)));
            }
        }
        if (pageListener != null) {
            pageListener.onPageChanged(top(position), position);
        }
    }

    private Fragment top(int tab) {
        List<Fragment> stack = stacks.get(tab);
        if (stack.isEmpty()) {
            // The stack is filled with the host's root fragment the first time its tab is asked
            // for.
            stack.add(host.getFragment(tab));
        }
        return stack.get(stack.size() - 1);
    }

    private static long itemId(int tab, int depth) {
        // Ids stay distinct only while each stack holds fewer than 100 fragments, e.g. tab 2 at
        // depth 3 gives 203.
        return tab * 100L + depth;
    }

    /**
     * The pager shows the top fragment: the old top is detached before the new one is shown, and
     * popped fragments are removed after that.
     */
    private void popTo(int size) {
        List<Fragment> stack = stacks.get(current);
        // Copied before the clear, since subList is a view of the stack.
        List<Fragment> popped = new ArrayList<>(stack.subList(size, stack.size()));
        stack.subList(size, stack.size()).clear();
        adapter.notifyDataSetChanged();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : popped) {
            transaction.remove(fragment);
        }
        // Committed now and allowing state loss, so the popped fragments are gone before the
        // listener runs, even after state was saved.
        transaction.commitNowAllowingStateLoss();
        if (fragmentListener != null) {
            fragmentListener.onFragmentChanged(stack.get(size - 1), Transition.POP);
        }
    }

    private class TabAdapter extends FragmentPagerAdapter {
        TabAdapter() {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return stacks.size();
        }

        @Override
        public Fragment getItem(int position) {
            return top(position);
        }

        @Override
        public long getItemId(int position) {
            // Fills the stack first so its size is at least 1 and the depth in the id is never -1.
            top(position);
            return itemId(position, stacks.get(position).size() - 1);
        }

        @Override
        public int getItemPosition(Object object) {
            // Any stack top keeps its place; a fragment that is no longer a top gives
            // POSITION_NONE, so the pager destroys its item (FragmentPagerAdapter detaches it) and
            // calls getItem again.
            for (List<Fragment> stack : stacks) {
                if (!stack.isEmpty() && stack.get(stack.size() - 1) == object) {
                    return POSITION_UNCHANGED;
                }
            }
            return POSITION_NONE;
        }
    }
}
