package com.bralelin.upp.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.bralelin.upp.BuildConfig;
import com.bralelin.upp.R;
import com.bralelin.upp.data.KoniggContract;

/**
 * Sets up the sync account and asks the system to run SyncAdapter. Every request carries the
 * extra "t" = "0", the only type SyncAdapter acts on.
 */
public class SyncUtils {

    /**
     * Periodic sync every three hours, in seconds.
     */
    public static final int SYNC_INTERVAL = 60 * 60 * 3;

    public static final String EXTRA_TYPE = "t";
    public static final String TYPE_SYNC = "0";

    private SyncUtils() {
    }

    /**
     * Creates the account of the app's type when it is missing, then makes it syncable, synced
     * automatically and synced periodically. Calling it again changes nothing.
     */
    public static void initializeSyncAdapter(Context context) {
        Account account = getSyncAccount(context);
        if (account == null) {
            return;
        }
        ContentResolver.setIsSyncable(account, KoniggContract.CONTENT_AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, KoniggContract.CONTENT_AUTHORITY, true);
        ContentResolver.addPeriodicSync(account, KoniggContract.CONTENT_AUTHORITY, buildExtras(), SYNC_INTERVAL);
    }

    /**
     * Asks for a sync now, ahead of the queue and regardless of the sync settings.
     */
    public static void syncImmediately(Context context) {
        Account account = getSyncAccount(context);
        if (account == null) {
            return;
        }
        Bundle bundle = buildExtras();
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        ContentResolver.requestSync(account, KoniggContract.CONTENT_AUTHORITY, bundle);
    }

    private static Bundle buildExtras() {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, TYPE_SYNC);
        return bundle;
    }

    /**
     * The app's single account, added when missing. Null when the account manager refuses it.
     */
    private static Account getSyncAccount(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(BuildConfig.SYNC_ACCOUNT_TYPE);
        if (accounts.length > 0) {
            return accounts[0];
        }
        Account account = new Account(context.getString(R.string.app_name), BuildConfig.SYNC_ACCOUNT_TYPE);
        if (!accountManager.addAccountExplicitly(account, "", null)) {
            return null;
        }
        return account;
    }
}
