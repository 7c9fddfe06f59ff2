/*
 * When the instance ID token is refreshed, this starts GcmRegistrationIntentService with
 * EXTRA_REFRESH set to true, so the new token is sent even for users already recorded.
 */
package com.bralelin.upp.service;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class CustomInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, GcmRegistrationIntentService.class);
        intent.putExtra(GcmRegistrationIntentService.EXTRA_REFRESH, true);
        startService(intent);
    }
}
