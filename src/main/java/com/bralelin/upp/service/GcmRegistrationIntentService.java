/*
 * Sends this device's GCM token to the server for the logged-in user. It records, in default
 * SharedPreferences, the ids of users whose token has been sent, and skips those users unless
 * EXTRA_REFRESH is true. The token is fetched with exponential back-off on IOException, then sent
 * with back-off on any exception. The id set is saved only after a successful send. onCreate must
 * inject userRest and securityContext before onHandleIntent runs. Any escaping exception removes
 * the user's id from the stored set, so a later intent tries again.
 */
package com.bralelin.upp.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceID;
import com.bralelin.upp.R;
import com.bralelin.upp.app.App;
import com.bralelin.upp.rest.UserRest;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.util.ExponentialBackOff;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

public class GcmRegistrationIntentService extends IntentService {
    private static final String TAG = GcmRegistrationIntentService.class.getSimpleName();
    /**
     * Preference key for a string set of user ids, for example "42", whose token has been sent.
     */
    private final static String USERS_TOKENS_KEY = "users_tokens";

    //<editor-fold desc="Intent params">
    public static final String EXTRA_REFRESH = "extra_refresh";
    //</editor-fold>

    @Inject UserRest userRest;
    @Inject SecurityContext securityContext;

    public GcmRegistrationIntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no logged-in user there is no one to register the token for, so the intent is
        // dropped.
        final Long currentUserId = securityContext.getUserId();
        if (currentUserId == null) {
            return;
        }
        final String userId = currentUserId.toString();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // Locks on the static TAG string so that runs in the same process don't interleave the
            // read-modify-write of the stored id set.
            synchronized (TAG) {
                Set<String> usersTokens = sp.getStringSet(USERS_TOKENS_KEY, new HashSet<String>(1));
                // Copied because the set returned by getStringSet must not be modified in place.
                usersTokens = new HashSet<>(usersTokens);
                boolean refresh = intent.getBooleanExtra(EXTRA_REFRESH, false);

                if (!refresh && usersTokens.contains(userId)) {
                    return;
                }
                // The id is added only in memory here; it is written to preferences after the
                // server accepts the token.
                usersTokens.add(userId);
                final ExponentialBackOff exponentialBackOff = new ExponentialBackOff();
                String token = null;
                InstanceID instanceID = InstanceID.getInstance(this);
                // Retry fetching the token only on I/O failures, while the back-off allows it
                while (true) {
                    try {
                        token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM");
                    } catch (IOException e) {
                        // Once the back-off refuses another sleep, the loop breaks with token
                        // still null and the method returns below.
                        if (exponentialBackOff.sleepForNextBackOffMillis()) {
                            continue;
                        }
                    }
                    break;
                }
                if (token == null) {
                    return;
                }

                // Resets the back-off so that the send loop gets its own full retry budget instead
                // of what the token fetch left.
                exponentialBackOff.reset();
                while (true) {
                    try {
                        userRest.sendTokenToServer(token);
                        // commit() writes synchronously before returning, so the id is saved
                        // before the lock is released.
                        sp.edit().putStringSet(USERS_TOKENS_KEY, usersTokens).commit();
                        return;
                    } catch (Exception e) {
                        if (!exponentialBackOff.sleepForNextBackOffMillis()) {
                            // Giving up here leaves the id unsaved, so the next intent with the
                            // same user tries again.
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Timber.tag(TAG);
            Timber.e(e, "onHandleIntent");
            // Rolls back by removing the id from the stored set, so the next run does not skip
            // this user.
            Set<String> usersTokens = new HashSet<>(sp.getStringSet(USERS_TOKENS_KEY, new HashSet<String>(0)));
            usersTokens.remove(userId);
            sp.edit().putStringSet(USERS_TOKENS_KEY, usersTokens).apply();
        }
    }
}
