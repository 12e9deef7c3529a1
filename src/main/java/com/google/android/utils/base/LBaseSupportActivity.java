/*
 * A base activity that inflates getLayoutId in onCreate, binds ButterKnife and then calls
 * initViews, undoing the binding and any loading dialog in onDestroy. It creates one
 * ProgressDialog and one ProManager per activity on first use and reuses them. When
 * hasSearchAction is true the toolbar gets a SearchView, and each submitted query is sent by
 * reflection to every visible fragment with a public onMessageEvent(MessageEvent).
 */
package com.google.android.utils.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.utils.R;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.pro.ProManager;

/**
 * Base of the SDK's screens: the content comes from getLayoutId, is bound with ButterKnife and is
 * then set up in initViews. The toolbar's up button goes back.
 */
public abstract class LBaseSupportActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    private ProManager proManager;

    public abstract int getLayoutId();

    public void initViews(Bundle savedInstanceState) {
    }

    /**
     * Whether the toolbar offers the search action, which hands the typed keyword to the
     * fragment on screen.
     */
    public boolean hasSearchAction() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so its window does not outlive the activity.
        hideLoading();
        unbinder.unbind();
        super.onDestroy();
    }

    public void showLoading() {
        // Created on first show and reused by later shows and hides.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public ProManager getProManager() {
        if (proManager == null) {
            // Created with this activity on first request, then the same instance is returned.
            proManager = new ProManager(this);
        }
        return proManager;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (hasSearchAction()) {
            getMenuInflater().inflate(R.menu.sdk_search, menu);
            final SearchView searchView = (SearchView) menu.findItem(R.id.sdk_action_search).getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        // Only fragments both shown and marked visible to the user get the query;
                        // with none, the query goes nowhere.
                        if (fragment.isVisible() && fragment.getUserVisibleHint()) {
                            // The event's args are the query and the fragment it was sent to.
                            sendMessageEvent(fragment, new MessageEvent(query, fragment));
                        }
                    }
                    // Dropping focus after submit lets the keyboard close.
                    searchView.clearFocus();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing sends nothing; only a submit reaches the fragments.
                    return false;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** Calls the fragment's onMessageEvent(MessageEvent), if it has one. */
    private static void sendMessageEvent(Fragment fragment, MessageEvent event) {
        try {
            // getMethod finds only public methods, inherited ones included.
            fragment.getClass().getMethod("onMessageEvent", MessageEvent.class).invoke(fragment, event);
        } catch (NoSuchMethodException e) {
            // this fragment takes no events
        } catch (ReflectiveOperationException e) {
            // Any other reflective failure, such as onMessageEvent itself throwing, is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
