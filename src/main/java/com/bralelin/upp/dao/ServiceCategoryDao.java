/*
 * Maps service categories between sync objects, the ContentProvider and model objects.
 * insertOperation and deleteOperation build batch operations addressed by category id. listLoader
 * queries the categories visible to one user, and toList reads that three-column cursor into
 * ServiceCategory objects.
 */
package com.bralelin.upp.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.bralelin.upp.data.KoniggContract;
import com.bralelin.upp.model.ServiceCategory;
import com.bralelin.upp.model.sync.ServiceCategorySync;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ServiceCategoryDao extends BaseDao {

    @Inject
    public ServiceCategoryDao() {
    }

    /**
     * userId is stored on the row so listLoader can find the user's own categories; def is stored
     * as 1, 0 or NULL through persistBoolean.
     */
    public ContentProviderOperation insertOperation(ServiceCategorySync category, Long userId) {
        ContentValues cv = new ContentValues();
        cv.put("_id", category.getId());
        cv.put("name", category.getName());
        cv.put("parent_id", category.getParentId());
        cv.put("def", persistBoolean(category.isDef()));
        cv.put("user_id", userId);
        cv.put("version", Long.valueOf(category.getVersion()));

        return ContentProviderOperation.newInsert(
                KoniggContract.ServiceCategoryEntry.buildUri(category.getId()))
                .withValues(cv)
                .build();
    }

    public ContentProviderOperation deleteOperation(Long id) {
        return ContentProviderOperation.newDelete(
                KoniggContract.ServiceCategoryEntry.buildUri(id))
                .build();
    }

    /**
     * The selection "def = 1 or user_id = ?" returns every default category plus those owned by
     * userId. The column order _id, name, def matches the indexes 0, 1 and 2 that toList reads.
     */
    public Loader<Cursor> listLoader(Context context, Long userId) {
        return new CursorLoader(
                context,
                KoniggContract.ServiceCategoryEntry.CONTENT_URI,
                new String[]{
                        "_id",
                        "name",
                        "def"
                },
                "def" + " = 1 or " + "user_id" + " = ?",
                new String[]{userId.toString()},
                null);
    }

    public List<ServiceCategory> toList(Cursor c) {
        List<ServiceCategory> list = new ArrayList<>();
        // Repositions at the first row regardless of where the loader left the cursor, so the
        // whole result is read on each call.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            ServiceCategory category = new ServiceCategory();
            category.setId(loadLong(c, 0));
            category.setName(loadString(c, 1));
            category.setDef(loadBoolean(c, 2));
            list.add(category);
            c.moveToNext();
        }
        return list;
    }

}
