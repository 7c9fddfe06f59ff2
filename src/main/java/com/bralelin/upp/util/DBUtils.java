/*
 * Inserts or updates one row, matching on the id columns' values taken from cv itself. When the
 * first id value is present it tries an update and inserts only if no row matched; otherwise it
 * inserts directly. Returns true for an insert and false for an update, and logs the table, id
 * columns and values before rethrowing any exception.
 */
package com.bralelin.upp.util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

import timber.log.Timber;

public class DBUtils {

    private static final String TAG = DBUtils.class.getSimpleName();

    private DBUtils() {
    }

    public static boolean saveOrUpdate(SQLiteDatabase db, String table, ContentValues cv, String... idColumns) {
        boolean inserted = true;
        try {
            String[] idArgs = new String[idColumns.length];
            String idClause = idColumns[0] + " = ?";
            Object id = cv.get(idColumns[0]);
            if (id != null) {
                idArgs[0] = id.toString();
                for (int i = 1; i < idColumns.length; i++) {
                    idClause += " and " + idColumns[i] + " = ?";
                    // Each later id column needs a non-null value in cv, or toString throws and
                    // the failure is logged and rethrown.
                    idArgs[i] = cv.get(idColumns[i]).toString();
                }

                if (db.update(table, cv, idClause, idArgs) == 0) {
                    db.insertOrThrow(table, null, cv);
                } else {
                    inserted = false;
                }
            } else {
                db.insertOrThrow(table, null, cv);
            }
        } catch (Exception e) {
            Timber.tag(TAG);
            Timber.e(" - Table: %s\n - Id Columns: %s\n - Values: %s", table, Arrays.toString(idColumns), cv.toString());
            throw e;
        }
        return inserted;
    }
}
