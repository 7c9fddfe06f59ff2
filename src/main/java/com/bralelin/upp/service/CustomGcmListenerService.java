/*
 * Handles incoming GCM messages by logging the sender and the payload. It then reads the string
 * under key "t", and the value "0" triggers an immediate sync through SyncUtils. Null data, a
 * missing key and any other value are ignored.
 */
package com.bralelin.upp.service;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.bralelin.upp.sync.SyncUtils;

import timber.log.Timber;

public class CustomGcmListenerService extends GcmListenerService {
    private static final String TAG = CustomGcmListenerService.class.getSimpleName();

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Timber.tag(TAG);
        Timber.d("From: %s", from);
        Timber.tag(TAG);
        Timber.d("Data: %s", data);

        if (data != null) {
            String type = data.getString("t");
            if (type != null) {
                // Uses the same "t"/"0" key and value that SyncAdapter.onPerformSync checks in its
                // extras.
                switch (type) {
                    case "0":
                        SyncUtils.syncImmediately(getApplicationContext());
                        break;

                }
            }
        }
    }
}
