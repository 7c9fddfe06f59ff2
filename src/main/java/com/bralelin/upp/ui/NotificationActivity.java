/*
 * Shows notifications in two pager tabs, Important and History, each backed by a
 * NotificationActivityFragment, with counts drawn as badges inside custom tab views. onCreate
 * connects the adapter to the TabLayout, draws the badges and picks the starting tab from the
 * launch intent. Both counts live in activity fields, and every change goes through
 * updateTabBadges, which passes them to the adapter and rebuilds each tab's view. onLoadFinished
 * can switch to History once, after a launch flagged as coming from a system notification.
 */
package com.bralelin.upp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bralelin.upp.R;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Notification;
import com.bralelin.upp.model.dto.NotificationResponseDto;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.ui.view.BadgeView;
import com.bralelin.upp.util.ErrorHandler;

import java.util.List;

public class NotificationActivity extends BaseActivity implements RestCallbacks<NotificationResponseDto> {

    private static final String EXTRA_OPEN_TAB = "open_tab";
    private static final String EXTRA_FROM_ANDROID_NOTIFICATION = "from_android_notification";

    public static final int IMPORTANT_TAB = 0;
    public static final int HISTORY_TAB = 1;

    /**
     * Opens the screen on a given tab; onCreate ignores values outside the tab range, so pass
     * IMPORTANT_TAB or HISTORY_TAB.
     */
    public static Intent buildIntent(Context context, int openTab) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra(EXTRA_OPEN_TAB, openTab);
        return intent;
    }

    /**
     * Sets the flag that onLoadFinished checks once to fall back to History when the first
     * important list is empty.
     */
    public static Intent buildIntent(Context context, boolean fromAndroidNotification) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra(EXTRA_FROM_ANDROID_NOTIFICATION, fromAndroidNotification);
        return intent;
    }

    /**
     * Tag used both to look for an existing BadgeView in a tab layout and to mark newly created
     * ones.
     */
    static int TAG_BADGE = 1;

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.pager)
    ViewPager mViewPager;
    @Bind(R.id.tabs)
    TabLayout mTabLayout;

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private int badgeImportant = 0;
    private int badgeHistory = 0;

    private boolean fromAndroidNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mSectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Must follow setupWithViewPager, which creates the tabs this rebuilds; the counts start
        // at zero.
        updateTabBadges(badgeImportant, badgeHistory);

        // Calling super keeps tab clicks moving the pager; the redraw then gives the newly
        // selected tab white text.
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);

                // Cambio la UI a seleccionado
                if( tab.getPosition() == IMPORTANT_TAB ) {
                    updateTabBadges(badgeImportant, badgeHistory);
                } else {
                    // Cambio la UI
                    badgeHistory = 0;
                    // Opening History clears its badge count, while the Important count is kept.
                    updateTabBadges(badgeImportant, badgeHistory);
                }
            }
        });

        fromAndroidNotification = getIntent().getBooleanExtra(EXTRA_FROM_ANDROID_NOTIFICATION, false);

        int openTab = getIntent().getIntExtra(EXTRA_OPEN_TAB, -1);
        // The default -1 means no tab was requested; for example, openTab 1 with two tabs selects
        // History, while 2 or -1 leaves the first page showing.
        if (openTab > -1 && openTab < mTabLayout.getTabCount()) {
            TabLayout.Tab tab = mTabLayout.getTabAt(openTab);
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When this activity is the root of its task, HomeActivity is started before finishing so
        // there is still a screen to return to.
        if (isTaskRoot())
            startActivity(new Intent(this, HomeActivity.class));

        super.onBackPressed();
    }

    @Override
    protected void onNavigationIconClicked() {
        if (isTaskRoot())
            startActivity(new Intent(this, HomeActivity.class));

        super.onNavigationIconClicked();
    }

    /**
     * The {@link android.support.v4.app.FragmentPagerAdapter} used to display pages.
     * This provides a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Counts indexed by tab position (0 Important, 1 History), replaced through setBadgeNumber
         * on each updateTabBadges call.
         */
        private int[] badgeNumber = {badgeImportant, badgeHistory};


        /**
         * Labels a freshly inflated tab layout by position and colors the label white for the
         * selected tab and light gray otherwise. It appends a badge only when the count is above
         * zero; for example, {3, 0} gives Important a badge reading 3 and History none.
         */
        public View getTabView(int position) {
            LinearLayout v = null;
            if (null == null) {
                v = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.notification_tab, null);
            }

            TextView tv = ((TextView) v.findViewById(R.id.textView));

            switch (position) {
                case IMPORTANT_TAB:
                    tv.setText(getString(R.string.important).toUpperCase());
                    break;
                case HISTORY_TAB:
                    tv.setText(getString(R.string.history).toUpperCase());
                    break;
            }

            BadgeView badge = (BadgeView) v.findViewWithTag(TAG_BADGE);
            if (badge == null)
                badge = new BadgeView(getApplicationContext());

            badge.setText("");
            badge.setTag(TAG_BADGE);
            tv.setTextColor(Color.LTGRAY);

            TabLayout.Tab tab = mTabLayout.getTabAt(position);
            if (tab.isSelected()) {
                tv.setTextColor(Color.WHITE);
            }
            if (badgeNumber[position] > 0) {
                badge.setText("" + badgeNumber[position]);
                v.addView(badge);
            }

            return v;
        }

        public void setBadgeNumber(int badgeNumber[]) {
            this.badgeNumber = badgeNumber;
        }


        /**
         * Each position gets a fragment created for that tab's type; getCount keeps positions
         * within 0 and 1.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case IMPORTANT_TAB:
                    fragment = NotificationActivityFragment.newInstance(IMPORTANT_TAB);
                    break;
                case HISTORY_TAB:
                    fragment = NotificationActivityFragment.newInstance(HISTORY_TAB);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String s = null;
            switch (position) {
                case IMPORTANT_TAB:
                    s = getString(R.string.important).toUpperCase();
                    break;
                case HISTORY_TAB:
                    s = getString(R.string.history).toUpperCase();
                    break;
            }
            return s;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void updateTabBadges() {
        updateTabBadges(badgeImportant, badgeHistory);
    }

    /**
     * Stores both counts, then for each tab hands them to the adapter and replaces the tab's
     * custom view with one rebuilt from them, so badges and colors follow the fields.
     */
    public void updateTabBadges(int important, int history) {
        this.badgeImportant = important;
        this.badgeHistory = history;

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);

            mSectionsPagerAdapter.setBadgeNumber(new int[]{important, history});

            tab.setCustomView(null);
            tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
        }
    }

    /**
     * Both setters write their field and redraw at once, so callers need no separate
     * updateTabBadges call.
     */
    public void setBadgeHistory(int badgeHistory) {
        this.badgeHistory = badgeHistory;
        updateTabBadges(badgeImportant, badgeHistory);
    }

    public void setBadgeImportant(int badgeImportant) {
        this.badgeImportant = badgeImportant;
        updateTabBadges(badgeImportant, badgeHistory);
    }

    public int getBadgeHistory() {
        return badgeHistory;
    }

    public int getBadgeImportant() {
        return badgeImportant;
    }

    @Override
    public void onSuccess(NotificationResponseDto data, int requestId) {
        dismissProgressDialog();
    }

    @Override
    public void onError(UIException e, int requestId) {
        // The progress dialog is dismissed even when the exception is null; only a non-null error
        // is shown as a snackbar on the coordinator layout.
        dismissProgressDialog();

        if (e != null) {
            mSnackbar = ErrorHandler.with(e, coordinatorLayout).handle();
        }
    }

    /**
     * Only the first load of type 0, the value of IMPORTANT_TAB, is checked, and the flag is
     * cleared so later reloads never move the user. A null or empty list then selects History.
     */
    public void onLoadFinished(int type, List<Notification> data) {
        if (fromAndroidNotification && type == 0) {
            fromAndroidNotification = false;
            if (data == null || data.isEmpty()) {
                TabLayout.Tab tab = mTabLayout.getTabAt(HISTORY_TAB);
                if (tab != null) tab.select();
            }
        }
    }
}
