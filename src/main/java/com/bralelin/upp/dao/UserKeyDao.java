/*
 * Maps a user's social network keys to rows in the user key table. insertOperation turns one
 * UserKeySync into an insert at that user's key URI, which runs only when the caller applies it.
 * The two loader builders query the key rows whose _id equals a given user id.
 */
package com.bralelin.upp.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.bralelin.upp.data.KoniggContract;
import com.bralelin.upp.model.sync.UserKeySync;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserKeyDao extends BaseDao {
    @Inject
    public UserKeyDao() {
        super();
    }

    /**
     * _id holds the user id, not a separate key id; the other three columns come straight from
     * keySync.
     */
    public ContentProviderOperation insertOperation(UserKeySync keySync) {
        ContentValues cv = new ContentValues();
        cv.put("_id", keySync.getUserId());
        cv.put("social_network_type", keySync.getSocialNetworkType());
        cv.put("social_network_id", keySync.getSocialNetworkId());
        cv.put("token", keySync.getToken());
        return ContentProviderOperation.newInsert(KoniggContract.UserKeyEntry.buildUri(keySync.getUserId())).withValues(cv).build();
    }

    /**
     * Returns every key row whose _id matches. A null userId throws when toString is called.
     */
    public Loader<Cursor> loader(Long userId, Context context){
        return new CursorLoader(context, KoniggContract.UserKeyEntry.CONTENT_URI,
                new String[]{"_id", "social_network_type", "social_network_id", "token"}, "_id = ?", new String[]{userId.toString()}, null);
    }

    /**
     * Runs the same query and projection as loader; only the parameter name differs.
     */
    public Loader<Cursor> userKey(Long id, Context context){
        return new CursorLoader(context, KoniggContract.UserKeyEntry.CONTENT_URI,
                new String[]{"_id", "social_network_type", "social_network_id", "token"}, "_id = ?", new String[]{id.toString()}, null);
    }
}
