package com.bralelin.upp.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.bralelin.upp.R;
import com.bralelin.upp.bo.TimeZoneBo;
import com.bralelin.upp.dao.UserKeyDao;
import com.bralelin.upp.dao.UserSettingsDao;

import javax.inject.Inject;

/**
 * The pro's settings (drawer). This activity reads the stored settings and social network key
 * through loaders and hands them to UserSettingsActivityFragment, which edits and saves them.
 */
public class UserSettingsActivity extends BaseActivity {

    private static final int USER_SETTINGS_LOADER_ID = 30;
    private static final int USER_KEY_LOADER_ID = 31;

    @Inject
    UserSettingsDao userSettingsDao;
    @Inject
    UserKeyDao userKeyDao;
    @Inject
    TimeZoneBo timeZoneBo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);
        // The loaders below read userSettingsDao and userKeyDao, so injection comes first.
        getAppComponent().inject(this);

        getSupportLoaderManager().initLoader(USER_SETTINGS_LOADER_ID, null, this);
        getSupportLoaderManager().initLoader(USER_KEY_LOADER_ID, null, this);
    }

    private UserSettingsActivityFragment getFragment() {
        // The layout must place a UserSettingsActivityFragment at R.id.fragment.
        return (UserSettingsActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case USER_SETTINGS_LOADER_ID:
                return userSettingsDao.loader(securityContext.getUserId(), this);
            case USER_KEY_LOADER_ID:
                return userKeyDao.userKey(securityContext.getUserId(), this);
        }
        // The toolbar and drawer loaders belong to BaseActivity.
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case USER_SETTINGS_LOADER_ID:
                // Columns: 0 allow_public_message, 1 timezone_id, 2 private_profile; flags are
                // stored as 1/0. Without a stored row or time zone, the device's time zone is
                // offered.
                if (data != null && data.moveToFirst()) {
                    String timezoneId = data.isNull(1) ? timeZoneBo.getDefaultTimeZoneId() : data.getString(1);
                    getFragment().setUserSettings(data.getInt(2) == 1, data.getInt(0) == 1, timezoneId);
                } else {
                    getFragment().setUserSettings(false, false, timeZoneBo.getDefaultTimeZoneId());
                }
                break;
            case USER_KEY_LOADER_ID:
                // Columns: 0 user id, 1 social_network_type, 2 social_network_id, 3 token. No row
                // means no connected social network.
                if (data != null && data.moveToFirst()) {
                    getFragment().setUserKey(data.getInt(1), data.getString(2));
                } else {
                    getFragment().setUserKey(null, null);
                }
                break;
            default:
                super.onLoadFinished(loader, data);
                break;
        }
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_item_general_settings;
    }
}
