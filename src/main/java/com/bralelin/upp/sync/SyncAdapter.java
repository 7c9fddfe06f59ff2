/*
 * Sync adapter that runs SyncBo.sync() only when the sync extras carry "t" equal to "0". Failures
 * are reported through SyncResult. Timeouts and RemoteException count as I/O errors, which
 * SyncResult treats as soft errors. OperationApplicationException and any other exception set
 * databaseError, a hard error. Injection runs in the constructor, so syncBo is set before any sync
 * is performed.
 */
package com.bralelin.upp.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.RemoteException;

import com.bralelin.upp.app.App;
import com.bralelin.upp.bo.SyncBo;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import timber.log.Timber;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = SyncAdapter.class.getSimpleName();

    @Inject SyncBo syncBo;

    /**
     * Set up the sync adapter
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        App.getAppComponent().inject(this);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // Requests without extras, or with another "t" value, leave syncResult untouched and so
        // finish as a successful sync that did nothing.
        if (extras != null) {
            String type = extras.getString("t");
            if (type != null) {
                switch (type) {
                    case "0":
                        handleSync(syncResult);
                        break;
                }
            }
        }
    }

    private void handleSync(SyncResult syncResult) {
        try {
            syncBo.sync();
        } catch (TimeoutException e) {
            // Timeouts are counted but not logged, unlike the other failures.
            syncResult.stats.numIoExceptions++;
        } catch (RemoteException e) {
            Timber.tag(TAG);
            Timber.e(e, "sync.1");
            syncResult.stats.numIoExceptions++;
        } catch (OperationApplicationException e) {
            Timber.tag(TAG);
            Timber.e(e, "sync.2");
            syncResult.databaseError = true;
        } catch (Exception e) {
            Timber.tag(TAG);
            Timber.e(e, "sync.3");
            syncResult.databaseError = true;
        }
    }
}
