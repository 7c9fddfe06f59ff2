/*
 * Edits one service, new or existing, across four tabbed pages: main details, schedule, plans and
 * location. Each page is a fragment that SectionsPagerAdapter creates with the service id. The id,
 * version and name arrive as intent extras built by buildIntent, and an id of 0 or less marks a
 * new service. saveService has each page fill a shared Service object and stops at the first page
 * whose validation fails; otherwise it passes the service to serviceBo.save, whose callbacks
 * finish the screen or show an error. Leaving by back or by the navigation icon first asks whether
 * to discard the edits.
 */
package com.bralelin.upp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.OnClick;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.Service;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ErrorHandler;

import javax.inject.Inject;

public class ServiceDetailActivity extends BaseActivity implements RestCallbacks<Response> {

    public static final String SERVICE_ID = "service_id";
    public static final String VERSION = "version";
    public static final String NAME = "name";

    private static final String TAG = ServiceDetailActivity.class.getSimpleName();

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    @Bind(R.id.pager) ViewPager mViewPager;
    @Bind(R.id.tabs) TabLayout mTabLayout;

    @Bind(R.id.coordinatorLayout) CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.fab) FloatingActionButton mFloatingActionButton;
    @BindDrawable(R.drawable.ic_add_white_24dp) Drawable addIcon;
    @BindDrawable(R.drawable.ic_done_white_24dp) Drawable doneIcon;

    @Inject ServiceBo serviceBo;

    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * Read from the intent in onCreate. It is 0 when the extra is absent, which the code treats as
     * a new service, and every page fragment is created with it.
     */
    private long serviceId;

    public static Intent buildIntent(Context context, long serviceId, long version, String name) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        // Extras are added only for an existing service. A new service's intent carries none, so
        // onCreate reads id 0 and a null name, and saveService reads version 0.
        if (serviceId > 0) {
            intent.putExtra(ServiceDetailActivity.SERVICE_ID, serviceId);
            intent.putExtra(ServiceDetailActivity.VERSION, version);
            intent.putExtra(ServiceDetailActivity.NAME, name);
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);


        getAppComponent().inject(this);

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // With four pages, a limit of 3 keeps every other page attached, so all four fragments get
        // created and stay. saveService and onFabClick depend on finding each of them by tag.
        mViewPager.setOffscreenPageLimit(3);

        mTabLayout.setupWithViewPager(mViewPager);
        // These four lookups assume getCount returns 4. Each tab shows only an icon, since
        // getPageTitle returns an empty string.
        mTabLayout.getTabAt(0).setIcon(R.drawable.ic_assignment_white_24dp);
        mTabLayout.getTabAt(1).setIcon(R.drawable.ic_event_note_white_24dp);
        mTabLayout.getTabAt(2).setIcon(R.drawable.ic_view_list_white_24dp);
        mTabLayout.getTabAt(3).setIcon(R.drawable.ic_place_white_24dp);
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The super call moves the pager to the chosen page. The switch only sets the
                // button: it is shown with the add icon on the plan tab (2) and hidden on the
                // others.
                super.onTabSelected(tab);
                switch (tab.getPosition()) {
                    case 0:
                    case 1:
                        mFloatingActionButton.setVisibility(View.GONE);
                        break;
                    case 2:
                        mFloatingActionButton.setImageDrawable(addIcon);
                        mFloatingActionButton.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mFloatingActionButton.setVisibility(View.GONE);
                        break;
                }
            }
        });

        serviceId = getIntent().getLongExtra(SERVICE_ID, 0);
        String name = getIntent().getStringExtra(NAME);
        // Example: an intent from buildIntent(ctx, 0, 0, null) has no extras, so serviceId is 0
        // and the title is the new-service string.
        getSupportActionBar().setTitle(serviceId <= 0 ? getString(R.string.new_service) : name);
        // The listener was attached after the first tab was already selected, so it never ran for
        // tab 0; the button is hidden here to match.
        mFloatingActionButton.setVisibility(View.GONE);
    }

    @Override
    protected int getNavigationIconId() {
        return R.drawable.ic_clear_white_24dp;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_service_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_save) {
            // Saves from the action bar, whichever tab is shown.
            saveService();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back only leaves after confirmation. The message differs for an existing and a new
        // service, Discard (the negative button) runs the normal back handling, and Keep editing
        // just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(serviceId > 0 ? R.string.discard_changes_service_question : R.string.discard_service_question)

                .setNegativeButton(R.string.discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ServiceDetailActivity.super.onBackPressed();
                    }
                })
                .setPositiveButton(R.string.keep_editing, null)
                .create()
                .show();
    }

    @Override
    protected void onNavigationIconClicked() {
        // The soft keyboard is closed before the dialog appears.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The same confirmation as onBackPressed, except that Discard runs the base
        // navigation-icon handling.
        new AlertDialog.Builder(this)
                .setMessage(serviceId > 0 ? R.string.discard_changes_service_question : R.string.discard_service_question)
                .setNegativeButton(R.string.discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ServiceDetailActivity.super.onNavigationIconClicked();
                    }
                })
                .setPositiveButton(R.string.keep_editing, null)
                .create()
                .show();
    }

    @OnClick(R.id.fab)
    public void onFabClick() {

        // Tab 2 hands the click to the plan fragment, and tab 3 saves; on the other tabs the click
        // does nothing.
        switch (mTabLayout.getSelectedTabPosition()) {
            case 2:
                ((ServicePlanFragment) mSectionsPagerAdapter.getFragment(2)).onAddPlanClick();
                break;
            case 3:
                saveService();
                break;
        }
    }

    public void saveService() {

        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        showProgressDialog();

        // Clears any snackbar left by a previous failed save before the new attempt.
        dismissSnackbar();

        // A new service is sent with id 0 and version 0; an existing one is sent with the id and
        // version from the intent.
        final Service service = new Service(serviceId);
        service.setVersion(getIntent().getLongExtra(VERSION, 0));

        boolean validation;
        // The main page validates and fills the service. On failure, the progress dialog is closed
        // and that tab is selected so the user sees the problem. Main is checked before location,
        // so when both fail, the main tab is the one shown.
        validation = ((ServiceDetailMainFragment) mSectionsPagerAdapter.getFragment(0)).setService(service);
        if (!validation) {
            dismissProgressDialog();

            mTabLayout.getTabAt(0).select();
            return;
        }
        ((ServiceDetailScheduleFragment) mSectionsPagerAdapter.getFragment(1)).setService(service);
        ((ServicePlanFragment) mSectionsPagerAdapter.getFragment(2)).setService(service);
        // The schedule and plan pages also fill the service, but their results are not used. The
        // location page validates last, and a failure selects tab 3 in the same way.
        validation = ((ServiceDetailLocationFragment) mSectionsPagerAdapter.getFragment(3)).setService(service);
        if (!validation) {
            dismissProgressDialog();

            mTabLayout.getTabAt(3).select();
            return;
        }

        // The progress dialog opened above stays up until onError closes it; onSuccess finishes
        // the activity instead.
        serviceBo.save(service, this, this);
    }

    @Override
    public void onSuccess(Response data, int requestId) {

        finish();
    }

    @Override
    public void onError(UIException e, int requestId) {

        dismissProgressDialog();

        // The snackbar is stored in mSnackbar on the coordinator layout, so the next saveService
        // call's dismissSnackbar removes it.
        mSnackbar = ErrorHandler
                .with(e, mCoordinatorLayout)
                .validation(new ErrorHandler.ValidationListener() {
                    @Override
                    public void onValidation(Response.Validation validation) {

                        for (Response.Validation.Field field : validation.getFields()) {
                            if ("name".equals(field.getName())) {
                            } else if ("maxNumPeople".equals(field.getName())) {
                            }
                        }
                    }
                })
                .retry(new ErrorHandler.RetryListener() {
                    @Override
                    public void onRetry(View view) {
                        // Retry sends the save again, whichever tab is selected.
                        saveService();
                    }
                })
                .handle();
    }

    /**
     * Creates the four page fragments, each for the activity's serviceId, and finds them again
     * through the tag FragmentPagerAdapter gives each page.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            BaseFragment baseFragment;

            // Positions outside 0 to 3 throw; getCount keeps the pager within that range.
            switch (position) {
                case 0:
                    baseFragment = ServiceDetailMainFragment.newInstance(serviceId);
                    break;
                case 1:
                    baseFragment = ServiceDetailScheduleFragment.newInstance(serviceId);
                    break;
                case 2:
                    baseFragment = ServicePlanFragment.newInstance(serviceId);
                    break;
                case 3:
                    baseFragment = ServiceDetailLocationFragment.newInstance(serviceId);
                    break;
                default:
                    throw new IllegalArgumentException("No position for " + position);
            }
            return baseFragment;
        }

        @Override
        public int getCount() {
            // Show 4 total pages.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        public Fragment getFragment(int position) {
            // Returns null when the page has not been instantiated yet. Callers cast the result
            // straight to that page's fragment class.
            return getSupportFragmentManager().findFragmentByTag(makeFragmentName(position));
        }

        // Tag under which FragmentPagerAdapter stores the fragment of a page
        private String makeFragmentName(long id) {
            // The item id equals the position because getItemId is not overridden, so for page 2
            // the tag ends in ":2".
            return "android:switcher:" + mViewPager.getId() + ":" + id;
        }
    }
}
