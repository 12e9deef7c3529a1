/*
 * Fragment that shows two CollectionFragment pages, built with the arguments 2 and 1, in a
 * ViewPager with matching tabs.
 */
package com.app.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.plantsdk.R;
import com.google.android.utils.base.LBaseFragment;
import com.google.android.utils.customview.ViewPagerAdapter;

public class MyPlantFragment extends LBaseFragment {
    @BindView(R.id.tabs)
    public TabLayout tabLayout;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;


    public ViewPagerAdapter pagerAdapter;

    public static MyPlantFragment newInstance() {
        // Arguments are set even though empty, so the fragment always has a non-null arguments
        // bundle.
        Bundle args = new Bundle();
        MyPlantFragment fragment = new MyPlantFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_plant;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // Keeps one page on each side alive, so with only two pages both stay created while
        // switching.
        viewPager.setOffscreenPageLimit(1);

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(CollectionFragment.newInstance(2), getString(R.string.collection));
        pagerAdapter.addFragment(CollectionFragment.newInstance(1), getString(R.string.favorite));

        // The adapter is set before setupWithViewPager, which builds the tabs from the pager's
        // current adapter.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

}
