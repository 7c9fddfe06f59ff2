/*
 * Stores per-user settings in the user_settings table. insertOperation builds a provider insert
 * from synced settings, which runs only when the caller applies it. save writes directly through
 * BaseDao.saveOrUpdate. The two loaders read the three setting columns for one user. Both write
 * paths store the booleans through persistBoolean, so readers of allow_public_message and
 * private_profile must decode them the same way.
 */
package com.bralelin.upp.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.bralelin.upp.data.KoniggContract;
import com.bralelin.upp.model.dto.UserSettingsDTO;
import com.bralelin.upp.model.sync.UserSettingsSync;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserSettingsDao extends BaseDao {
    @Inject
    public UserSettingsDao() {
        super();
    }

    /**
     * The settings id serves both as the row _id and as the key in the item URI.
     */
    public ContentProviderOperation insertOperation(UserSettingsSync settings) {
        ContentValues cv = new ContentValues();
        cv.put("_id", settings.getId());
        cv.put("allow_public_message", persistBoolean(settings.isAllowPublicMessage()));
        cv.put("timezone_id", settings.getTimezoneId());
        cv.put("private_profile", persistBoolean(settings.isPrivateProfile()));
        return ContentProviderOperation.newInsert(KoniggContract.UserSettingsEntry.buildUri(settings.getId())).withValues(cv).build();
    }

    /**
     * Writes the user's row with the settings the server accepted, so the screen reads them back.
     */
    public void save(Long userId, UserSettingsDTO settings) {
        ContentValues cv = new ContentValues();
        cv.put("_id", userId);
        cv.put("allow_public_message", persistBoolean(settings.isAllowPublicMessage()));
        cv.put("timezone_id", settings.getTimezoneId());
        cv.put("private_profile", persistBoolean(settings.isPrivateProfile()));
        // _id is the key column passed to saveOrUpdate, the same column the loaders filter on.
        saveOrUpdate("user_settings", cv, "_id");
    }

    /**
     * Columns return in the order allow_public_message, timezone_id, private_profile; a null
     * userId throws on toString.
     */
    public Loader<Cursor> loader(Long userId, Context context){
        return new CursorLoader(context, KoniggContract.UserSettingsEntry.CONTENT_URI,
                new String[]{"allow_public_message", "timezone_id", "private_profile"}, "_id = ?", new String[]{userId.toString()}, null);
    }

    /**
     * Runs the same query and projection as loader.
     */
    public Loader<Cursor> userSettings(Long userId, Context context){
        return new CursorLoader(context, KoniggContract.UserSettingsEntry.CONTENT_URI,
                new String[]{"allow_public_message", "timezone_id", "private_profile"}, "_id = ?", new String[]{userId.toString()}, null);
    }
}
