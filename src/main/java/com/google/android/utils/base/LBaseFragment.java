/*
 * A fragment base that fixes the order of setup: onAttach records the arguments and weak
 * references to the host, onCreateView inflates getLayoutId and binds ButterKnife fields, and
 * onViewCreated calls initViews once those bound views exist. The Unbinder from onCreateView is
 * released in onDestroyView, after which the bound fields must not be used.
 */
package com.google.android.utils.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.ref.WeakReference;

/**
 * Base of the SDK's fragments: the view comes from getLayoutId, is bound with ButterKnife and is
 * then set up in initViews. args, contextRef and activityRef are set when the fragment attaches.
 */
public abstract class LBaseFragment extends Fragment {
    public Bundle args;
    /**
     * Weak, so the fragment does not keep its host alive; get() can return null.
     */
    public WeakReference<Context> contextRef;
    public WeakReference<LBaseSupportActivity> activityRef;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        args = getArguments();
        contextRef = new WeakReference<>(context);
        // Holds null when the host is not an LBaseSupportActivity.
        activityRef = new WeakReference<>(context instanceof LBaseSupportActivity ? (LBaseSupportActivity) context : null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, since the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
