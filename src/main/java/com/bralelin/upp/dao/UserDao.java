/*
 * Keeps the local user record and its social network keys, using three write styles. Direct SQLite
 * calls go through the injected databaseHelper. One-off inserts go through the content resolver.
 * ContentProviderOperation objects are only built here, and the caller applies them as a batch.
 * CursorLoader builders give screens parts of one user row, chosen by _id. The logged column marks
 * the signed-in user: login sets it, logout clears it on every row, and getLogged reads the first
 * row where it is 1.
 */
package com.bralelin.upp.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.bralelin.upp.data.KoniggContract;
import com.bralelin.upp.model.User;
import com.bralelin.upp.model.dto.InvitedAppointmentDto;
import com.bralelin.upp.model.dto.SocialNetworkDto;
import com.bralelin.upp.model.dto.UserInfoDto;
import com.bralelin.upp.model.dto.UserKeyDto;
import com.bralelin.upp.model.sync.ProfileSync;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Right after construction databaseHelper is unset, and UserDao_MembersInjector fills it in. The
 * methods that use databaseHelper directly therefore need an instance built by the injector, not
 * one made with plain new.
 */
@Singleton
public class UserDao extends BaseDao {
    /**
     * No-argument constructor for the injector; the database helper is set afterwards by field
     * injection.
     */
    @Inject
    public UserDao() {
        super();
    }

    /**
     * Copies the account fields and both tokens into a user row, then hands them to
     * BaseDao.saveOrUpdate with _id as the key column. gender, about, cpf and phones are not put
     * here. logged is not put either, so login is what marks the row as signed in.
     */
    public void save(UserInfoDto user) {
        ContentValues cv = new ContentValues();
        cv.put("_id", user.getId());
        cv.put("first_name", user.getFirstName());
        cv.put("last_name", user.getLastName());
        cv.put("email", user.getEmail());
        cv.put("cover_url", user.getCoverUrl());
        cv.put("profile_url", user.getProfileUrl());
        cv.put("role", user.getRole());
        cv.put("token", user.getAuthToken());
        cv.put("refresh_token", user.getRefreshToken());
        // Stored with persistDateTimeWithMillis; getLogged reads it back from column 10 with
        // loadLocalDateTimeWithMillis.
        cv.put("token_expires_time", persistDateTimeWithMillis(user.getTokenExpiresTime()));
        saveOrUpdate("user", cv, "_id");
    }

    /**
     * Builds an insert of the full synced profile at the user's item URI but does not run it;
     * nothing is written until the caller applies the operation. Compared with save, it adds
     * gender, about, cpf and phones and leaves out both tokens.
     */
    public ContentProviderOperation profileInsertOperation(ProfileSync profile) {
        ContentValues cv = new ContentValues();
        cv.put("_id", profile.getId());
        cv.put("first_name", profile.getFirstName());
        cv.put("last_name", profile.getLastName());
        cv.put("email", profile.getEmail());
        cv.put("gender", profile.getGender());
        cv.put("about", profile.getAbout());
        cv.put("cpf", profile.getCpf());
        cv.put("phones", profile.getPhones());
        cv.put("profile_url", profile.getProfileUrl());
        cv.put("cover_url", profile.getCoverUrl());
        cv.put("role", profile.getRole());
        return ContentProviderOperation.newInsert(
                KoniggContract.UserEntry.buildUri(profile.getId())).withValues(cv).build();
    }

    /**
     * Same target URI as profileInsertOperation, but the values hold only id, both names and
     * profile_url.
     */
    public ContentProviderOperation userRefInsertOperation(ProfileSync profile) {
        ContentValues cv = new ContentValues();
        cv.put("_id", profile.getId());
        cv.put("first_name", profile.getFirstName());
        cv.put("last_name", profile.getLastName());
        cv.put("profile_url", profile.getProfileUrl());
        return ContentProviderOperation.newInsert(
                KoniggContract.UserEntry.buildUri(profile.getId())).withValues(cv).build();
    }

    /**
     * Same four-column insert, keyed by the invited user's id taken from the invitation.
     */
    public ContentProviderOperation createInvitedAppointment(InvitedAppointmentDto invitation) {
        ContentValues cv = new ContentValues();
        cv.put("_id", invitation.getUserId());
        cv.put("first_name", invitation.getFirstName());
        cv.put("last_name", invitation.getLastName());
        cv.put("profile_url", invitation.getProfileUrl());
        return ContentProviderOperation.newInsert(
                KoniggContract.UserEntry.buildUri(invitation.getUserId())).withValues(cv).build();
    }

    /**
     * Inserts one user key row right away through the content resolver. _id holds userId, and the
     * network type is whatever dto carries.
     */
    public void addInstagramConnection(Context context, Long userId, SocialNetworkDto dto) {
        ContentValues cv = new ContentValues();
        cv.put("_id", userId);
        cv.put("social_network_type", dto.getSocialNetworkType());
        cv.put("social_network_id", dto.getSocialNetworkId());
        cv.put("token", dto.getToken());
        context.getContentResolver().insert(KoniggContract.UserKeyEntry.buildUri(userId), cv);
    }

    /**
     * Selects the single row whose _id matches. userId must not be null, since toString is called
     * on it while the selection arguments are built.
     */
    public Loader<Cursor> profileNavLoader(Long userId, Context context) {
        return new CursorLoader(context, KoniggContract.UserEntry.CONTENT_URI,
                new String[]{"profile_url", "first_name", "last_name", "email"},
                "_id = ?", new String[]{userId.toString()}, null);
    }

    /**
     * Columns come back in projection order, so the screen reading this cursor must use these
     * indexes: profile_url at 0 through cpf at 7.
     */
    public Loader<Cursor> personalProfile(Long userId, Context context) {
        return new CursorLoader(context, KoniggContract.UserEntry.CONTENT_URI,
                new String[]{"profile_url", "first_name", "last_name", "email", "gender", "phones", "about", "cpf"},
                "_id = ?", new String[]{userId.toString()}, null);
    }

    /**
     * Returns the first row with logged = 1, or null when there is none or the query gives no
     * cursor. Indexes 0 to 10 in the load calls follow the projection array, so adding or moving a
     * column there needs the same change below.
     */
    public User getLogged() {
        User user = null;
        Cursor cursor = databaseHelper.getReadableDatabase().query("user",
                new String[]{"_id", "first_name", "last_name", "email", "gender", "token", "role", "profile_url", "cover_url", "refresh_token", "token_expires_time"},
                "logged = 1", null, null, null, null);
        if(cursor != null) {
            if (cursor.moveToFirst()) {
                user = new User();
                user.setId(loadLong(cursor, 0));
                user.setFirstName(loadString(cursor, 1));
                user.setLastName(loadString(cursor, 2));
                user.setEmail(loadString(cursor, 3));
                user.setGender(loadInt(cursor, 4));
                user.setToken(loadString(cursor, 5));
                user.setRole(loadInt(cursor, 6));
                user.setProfileUrl(loadString(cursor, 7));
                user.setCoverUrl(loadString(cursor, 8));
                user.setRefreshToken(loadString(cursor, 9));
                user.setTokenExpiresTime(loadLocalDateTimeWithMillis(cursor, 10));
            }
            // Closed on both paths, whether a row was found or not.
            cursor.close();
        }
        return user;
    }

    /**
     * Returns last_sync for one user, or null when no row has that _id.
     */
    public Date getLastSync(long userId) {
        Date lastSync = null;
        Cursor cursor = databaseHelper.getReadableDatabase().query("user",
                new String[]{"last_sync"}, "_id = ?", new String[]{String.valueOf(userId)}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                lastSync = loadDateTimeWithMillis(cursor, 0);
            }
            cursor.close();
        }
        return lastSync;
    }

    /**
     * The update targets LAST_SYNC_URI rather than the user's item URI and is narrowed by the _id
     * selection. It runs only when the caller applies it.
     */
    public ContentProviderOperation lastSyncUpdateOperation(Date lastSync, long userId) {
        ContentValues cv = new ContentValues();
        cv.put("last_sync", persistDateTimeWithMillis(lastSync));
        return ContentProviderOperation.newUpdate(KoniggContract.UserEntry.LAST_SYNC_URI).withValues(cv).withSelection(
                "_id = ?", new String[]{String.valueOf(userId)}).build();
    }

    /**
     * Rewrites token, role and expiry on the user's row directly in SQLite; refresh_token and the
     * profile columns are left unchanged. This write does not go through the content resolver.
     */
    public void updateFromRefreshToken(User user) {
        ContentValues cv = new ContentValues();
        cv.put("token", user.getToken());
        cv.put("role", user.getRole());
        cv.put("token_expires_time", persistDateTimeWithMillis(user.getTokenExpiresTime()));
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.update("user", cv, "_id = ?", new String[]{String.valueOf(user.getId())});
    }

    /**
     * Bound arguments set profile_url; a userId that matches no row changes nothing.
     */
    public void updateProfilePictureUrl(Long userId, String url) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String sql = "update user set profile_url = ? where _id = ?";
        db.execSQL(sql, new Object[]{url, userId});
    }

    /**
     * After this call only userId's row has logged = 1. If no row has that id, every row ends up
     * with logged = 0.
     */
    public void login(Long userId) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // marks only the given user as logged, every other user as not logged
        String sql = "update user set logged = (_id == ?)";
        db.execSQL(sql, new Object[]{userId});
    }

    /**
     * No selection, so logged is cleared on every row. From then on getLogged returns null until
     * login is called again.
     */
    public void logout() {
        ContentValues cv = new ContentValues();
        cv.put("logged", persistBoolean(false));
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.update("user", cv, null, null);
    }

    /**
     * Sends a content resolver insert at the user's item URI with the profile columns, token and
     * expiry. role, refresh_token and cover_url are not included, and how an existing row is
     * treated is up to the provider.
     */
    public void update(Context context, UserInfoDto dto) {
        ContentValues cv = new ContentValues();
        cv.put("_id", dto.getId());
        cv.put("first_name", dto.getFirstName());
        cv.put("last_name", dto.getLastName());
        cv.put("email", dto.getEmail());
        cv.put("gender", dto.getGender());
        cv.put("about", dto.getAbout());
        cv.put("cpf", dto.getCpf());
        cv.put("phones", dto.getPhones());
        cv.put("profile_url", dto.getProfileUrl());
        cv.put("token", dto.getAuthToken());
        cv.put("token_expires_time", persistDateTimeWithMillis(dto.getTokenExpiresTime()));
        context.getContentResolver().insert(KoniggContract.UserEntry.buildUri(dto.getId()), cv);
    }

    public void deleteUserKey(Context context, UserKeyDto dto) {
        String args = "_id=" + dto.getUserId().toString() + " and "
                + "social_network_type=" + dto.getSocialNetworkType().toString();
        // Deletes through the user key URI for dto's user with no selection passed, so which rows
        // are removed is decided by the provider for that URI.
        context.getContentResolver().delete(KoniggContract.UserKeyEntry.buildUri(dto.getUserId()), null, null);
    }
}
