/*
 * Shows a list of professionals. On creation it fetches a top-ten list, and a search view in the
 * action bar sends submitted queries to the same UserBo and replaces the list with the results.
 * Each successful response looks up the SearchActivityFragment by its layout id, sets the
 * visibility of its top-ten header and hands it the array; each failure shows a snackbar through
 * ErrorHandler. A progress dialog is opened before each request and dismissed in both callbacks.
 * Several handlers show or hide the soft keyboard on focus, close, back and navigation.
 */
package com.bralelin.upp.ui;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.Toast;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.UserSearchDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ErrorHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

public class SearchActivity extends BaseActivity {

    @Inject
    UserBo userBo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Injection must come before populateTopTenProfessionalsList, which uses userBo at once;
        // in the other order userBo would still be null.
        getAppComponent().inject(this);

        // The dialog opened here is closed by whichever callback of the top-ten request runs.
        showProgressDialog();
        populateTopTenProfessionalsList();
    }

    public void populateTopTenProfessionalsList() {

        // The fragment is found again by id inside each callback rather than kept in a field, so
        // it is whatever fragment the layout holds when the response arrives.
        userBo.getTopTenProfessional(new RestCallbacks<UserSearchDto[]>() {
            @Override
            public void onSuccess(UserSearchDto[] data, int requestId) {
                Log.d("", data.toString());
                SearchActivityFragment fragment = (SearchActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_user);
                // The header is shown only for the top-ten list; a search result hides it again.
                fragment.getLayoutTopTenHeader().setVisibility(View.VISIBLE);
                fragment.setmLstProfessional(data);
                dismissProgressDialog();
            }

            @Override
            public void onError(UIException e, int requestId) {
                // On failure the header is hidden so no top-ten heading sits over an old or empty
                // list; the snackbar is stored in mSnackbar.
                dismissProgressDialog();
                SearchActivityFragment fragment = (SearchActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_user);
                fragment.getLayoutTopTenHeader().setVisibility(View.GONE);
                mSnackbar = ErrorHandler.with(e, findViewById(R.id.coordinatorLayout)).handle();
            }
        });
    }

    /**
     * Sets up the search view from menu_search: SearchManager gives it this activity's searchable
     * configuration, and listeners then handle expand, close, focus and submit. Returning true
     * lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        final SearchView searchView;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);


        searchView = (SearchView)
                menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo
                (searchManager.getSearchableInfo(getComponentName()));


        // The click listener is set on the first menu item by position, while the search view was
        // taken from R.id.search; the two match only while the search item is first in
        // menu_search. Returning false lets normal item handling go on.
        menu.getItem(0).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                menu.getItem(0).expandActionView();

                searchView.onActionViewExpanded();
                searchView.requestFocus();
                searchView.requestFocusFromTouch();

                return false;
            }
        });
        searchView.setFocusable(true);
        // On close the item collapses back to its icon; returning false keeps the search view's
        // default close behavior.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {


                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                menu.getItem(0).collapseActionView();
                searchView.onActionViewCollapsed();
                return false;
            }
        });

        // Gaining focus asks for the keyboard; losing it hides the keyboard using the field's own
        // window token.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View field, boolean hasFocus) {

                Log.d("", "setOnQueryTextFocusChangeListener");
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                Log.d("SEARCH", "onQueryTextSubmit ");
                showProgressDialog();

                // If UTF-8 encoding throws, querySearch keeps the raw query and the request still
                // goes out. Example: "house painter" is sent as "house+painter".
                String querySearch = query;
                try {
                    querySearch = URLEncoder.encode(query, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Each submit starts a new request; with several in flight, the last callback to
                // run decides what the list shows.
                userBo.searchProfessional(querySearch, new RestCallbacks<UserSearchDto[]>() {
                    @Override
                    public void onSuccess(UserSearchDto[] data, int requestId) {
                        Log.d("", data.toString());
                        SearchActivityFragment fragment = (SearchActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_user);
                        fragment.getLayoutTopTenHeader().setVisibility(View.GONE);
                        fragment.setmLstProfessional(data);
                        dismissProgressDialog();
                        // An empty array still replaces the list, so the list empties, and the
                        // toast explains why.
                        if (data.length == 0) {
                            Toast toast = Toast.makeText(SearchActivity.this, R.string.no_results_for_the_search, Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }

                    @Override
                    public void onError(UIException e, int requestId) {
                        dismissProgressDialog();
                        mSnackbar = ErrorHandler.with(e, findViewById(R.id.coordinatorLayout)).handle();
                    }
                });

                // Returning false lets the SearchView also perform its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.d("SEARCH", "onQueryTextChange ");
                return false;
            }
        });
        return true;
    }

    /**
     * The keyboard is hidden only when some view has focus, because the window token is taken from
     * that view; base navigation handling runs after.
     */
    @Override
    protected void onNavigationIconClicked() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        super.onNavigationIconClicked();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The settings item is consumed without any action; every other item is passed to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The decor view's token is used so the keyboard is hidden whichever view has focus, before
     * the base class handles back.
     */
    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(SearchActivity.this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.onBackPressed();
    }

    /**
     * Returns the search item id from the navigation menu for the base class.
     */
    @Override
    protected int getMenuItemId() {
        return R.id.nav_item_search;
    }
}
