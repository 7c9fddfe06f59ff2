/*
 * Screen that shows who holds permissions on one service, split into pending, granted and blocked
 * tabs. onCreate injects dependencies, starts a cursor loader for the user's services and shows a
 * progress dialog. onLoadFinished turns the cursor into Service objects, selects the first one and
 * calls loadTabServicePermissions, which fetches that service's permission DTO and pushes its
 * three lists into the tab fragments. The filter menu item opens a single-choice dialog over the
 * same list, and picking a service repeats the fetch. The activity and its pager adapter share
 * selectedService, mServicePermissionList and the three fragment references.
 */
package com.bralelin.upp.ui;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.ServicePermissionBo;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Service;
import com.bralelin.upp.model.dto.ServicePermissionDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.util.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ServicePermissionActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>{

    @Bind(R.id.tabs)
    TabLayout mTabLayout;

    @Bind(R.id.pager)
    ViewPager mViewPager;

    @Inject
    ServicePermissionBo servicePermissionBo;

    @Inject
    ServiceBo serviceBo;

    @Bind(R.id.txt_service_name)
    TextView txtServiceName;

    /**
     * Replaced by each successful response; onCreate sets an empty DTO so the getter has an object
     * before the first response arrives.
     */
    ServicePermissionDto mServicePermissionList;

    /**
     * Set by getItem when the pager creates a page, or found by tag after the pager restored its
     * pages; null until then.
     */
    private ServicePermissionDetail fragmentPendent;
    private ServicePermissionDetail fragmentAccepted;
    private ServicePermissionDetail fragmentBlocked;

    /**
     * Filled in cursor order, so dialog item positions and list indexes are the same.
     */
    private List<Service> lstService;
    /**
     * The service whose permissions are shown: the first loaded service, or the last dialog
     * choice.
     */
    private Service selectedService;

    /**
     * Loader identifiers.
     */
    private static final int SERVICE_PERMISSION_LOADER_ID = 80;

    /**
     * Created on the first successful response and then reused, so later responses update the same
     * pages.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    // Called when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_permission);
        // Injection has to happen before initLoader, because onCreateLoader uses serviceBo.
        getAppComponent().inject(this);

        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        mServicePermissionList = new ServicePermissionDto();

        // Prepare loader
        getSupportLoaderManager().initLoader(SERVICE_PERMISSION_LOADER_ID, savedInstanceState, this);
        // Dismissed in onLoadFinished once the service cursor arrives.
        showProgressDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_service_permission, menu);

        final MenuItem item = menu.findItem(R.id.action_filter);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                createDialogServices();
                // Returning false does not consume the click, so the normal menu handling still
                // runs after the dialog is opened.
                return false;
            }
        });

        return true;
    }

    public void createDialogServices() {

        // Names are built in list order so the dialog's which index maps straight back to
        // lstService.
        final CharSequence[] items = new CharSequence[lstService.size()];
        for(int i = 0; i < lstService.size(); i++) {
            items[i] = lstService.get(i).getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_services));

        // indexOf relies on Service.equals; -1 means no item starts checked, for example with [A,
        // B, C] and B selected the second item is checked.
        int selectedIndex = lstService.indexOf(selectedService);
        builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A choice takes effect at once: the label changes, the permissions reload and the
                // dialog closes.
                selectedService = lstService.get(which);
                txtServiceName.setText(getString(R.string.filter_by_service)+": "+selectedService.getName());
                loadTabServicePermissions();
                dialog.dismiss();
            }
        }).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Nothing to do; the choice is applied as soon as it is selected
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Expects selectedService to be set; each call replaces all three tab lists with the server's
     * answer for that service.
     */
    public void loadTabServicePermissions() {
        // Load service permission list
        servicePermissionBo.list(selectedService.getId(), 0, new RestCallbacks<ServicePermissionDto>() {
            @Override
            public void onSuccess(ServicePermissionDto data, int requestId) {
                mServicePermissionList = data;

                if(mSectionsPagerAdapter == null)
                    mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

                // These references are set inside getItem, or looked up here when the pager has
                // restored its pages. On the first response they are still null, and the pages
                // get their lists through newInstance instead.
                if(fragmentPendent == null)
                    fragmentPendent = (ServicePermissionDetail) mSectionsPagerAdapter.getFragment(0);
                if(fragmentAccepted == null)
                    fragmentAccepted = (ServicePermissionDetail) mSectionsPagerAdapter.getFragment(1);
                if(fragmentBlocked == null)
                    fragmentBlocked = (ServicePermissionDetail) mSectionsPagerAdapter.getFragment(2);

                // Pending goes to page 0, granted to page 1 and blocked to page 2, the same
                // mapping getItem uses.
                if(fragmentPendent != null) {
                    fragmentPendent.setServicePermissionList(selectedService.getId(),
                            mServicePermissionList.getPending());
                    fragmentPendent.getmAdapter().notifyDataSetChanged();
                }

                if(fragmentAccepted != null) {
                    fragmentAccepted.setServicePermissionList(selectedService.getId(),
                            mServicePermissionList.getGranted());
                    fragmentAccepted.getmAdapter().notifyDataSetChanged();
                }

                if(fragmentBlocked != null) {
                    fragmentBlocked.setServicePermissionList(selectedService.getId(),
                            mServicePermissionList.getBlocked());
                    fragmentBlocked.getmAdapter().notifyDataSetChanged();
                }

                // The adapter is attached on every response; getItem reads selectedService and
                // mServicePermissionList, so pages can only be built once data exists.
                mViewPager.setAdapter(mSectionsPagerAdapter);
                // A limit of 3 keeps all three pages alive, so the fragment references stay valid
                // between responses.
                mViewPager.setOffscreenPageLimit(3);
                // Rebuilds the tabs from getPageTitle each time the adapter is set.
                mTabLayout.setupWithViewPager(mViewPager);

                mSectionsPagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(UIException e, int requestId) {
                // On failure the previous tab contents stay as they were; the error is shown in
                // the coordinator layout and the snackbar is kept in mSnackbar.
                mSnackbar = ErrorHandler.with(e, findViewById(R.id.coordinatorLayout)).handle();
            }
        });
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Other loader ids fall through to BaseActivity.
        if (id == SERVICE_PERMISSION_LOADER_ID) {
            return serviceBo.getServiceListLoader(this);
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        dismissProgressDialog();

        if (loader.getId() == SERVICE_PERMISSION_LOADER_ID) {
            // The list is cleared on every load, so a reload replaces services instead of
            // appending duplicates.
            if(lstService == null)
                lstService = new ArrayList<Service>();
            lstService.clear();

            data.moveToFirst();
            if (data.moveToFirst()) {
                do {
                    // Columns are read by position, so their order must match the projection of
                    // serviceBo's loader: id, name, max people, version, photo, then a flag where
                    // 1 means true.
                    Long id = data.getLong(0);
                    String name = data.getString(1);
                    int maxNumPeople = data.getInt(2);
                    Long version = data.getLong(3);
                    String photo = data.getString(4);
                    Boolean allowInviter = false;
                    if (data.getInt(5) == 1) {
                        allowInviter = true;
                    } else {
                        allowInviter = false;
                    }

                    Service s = new Service();
                    s.setId(id);
                    s.setName(name);
                    s.setMaxNumPeople(maxNumPeople);
                    s.setVersion(version);

                    lstService.add(s);
                } while (data.moveToNext());
            }

            // With an empty cursor nothing is selected, the label is left unchanged and no
            // permission request is sent.
            if (lstService.size() > 0) {
                //Load first service
                selectedService = lstService.get(0);
                txtServiceName.setText(getString(R.string.filter_by_service)+": "+selectedService.getName());
                loadTabServicePermissions();
            }

            dismissProgressDialog();

        }
        // The superclass gets every finished loader, this one included.
        super.onLoadFinished(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Empties the service list when the loader's cursor is no longer valid.
        if (loader.getId() == SERVICE_PERMISSION_LOADER_ID) {
            lstService.clear();
        }
    }

    /**
     * A {@link android.support.v4.app.FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Stores each created fragment in the matching activity field so later responses can
         * update it directly instead of rebuilding the pager.
         */
        @Override
        public android.support.v4.app.Fragment getItem(int position) {

            // getItem is called to instantiate the fragment for the given page.
            android.support.v4.app.Fragment fragment = null;
            switch(position) {
                case 0:
                    fragmentPendent = ServicePermissionDetail.newInstance(0,
                            selectedService.getId(), mServicePermissionList.getPending());
                    fragment = fragmentPendent;
                    break;
                case 1:
                    fragmentAccepted = ServicePermissionDetail.newInstance(1,
                            selectedService.getId(), mServicePermissionList.getGranted());
                    fragment = fragmentAccepted;
                    break;
                case 2:
                    fragmentBlocked = ServicePermissionDetail.newInstance(3,
                            selectedService.getId(), mServicePermissionList.getBlocked());
                    fragment = fragmentBlocked;
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        /**
         * Titles are upper-cased tab labels; a position outside 0 to 2 gets an empty title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = "";
            switch (position) {
                case 0:
                    title = getString(R.string.pendent).toUpperCase();
                    break;
                case 1:
                    title = getString(R.string.with_access).toUpperCase();
                    break;
                case 2:
                    title = getString(R.string.blockeds).toUpperCase();
                    break;
            }
            return title;
        }

        /**
         * Finds the fragment already created for the given page by its pager tag.
         */
        public android.support.v4.app.Fragment getFragment(int position) {
            // Returns null when the pager has not created that page yet, which is why the lookups
            // in loadTabServicePermissions are null-checked.
            return getSupportFragmentManager().findFragmentByTag(makeFragmentName(position));
        }

        private String makeFragmentName(long position) {
            // Builds the tag FragmentPagerAdapter gives its fragments with the default item id,
            // for example android:switcher:<pager id>:1 for the granted page.
            return "android:switcher:" + mViewPager.getId() + ":" + position;
        }

    }

    /**
     * Gives access to the latest permission DTO, or the empty one set in onCreate before any
     * response.
     */
    public ServicePermissionDto getmServicePermissionList() {
        return mServicePermissionList;
    }

    /**
     * Re-attaches the current adapter; before the first successful response mSectionsPagerAdapter
     * is still null.
     */
    public void updateTabs() {
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_item_schedule_config;
    }

}
