/*
 * Keeps the logged-in user in a static field that every instance shares. On first use it loads
 * that user from UserDao and hands callers the result of clone() rather than the cached object.
 * getUserId, isUserLogged and isPro all go through getUser(), so any of them can start that load.
 * Setting a non-null user also sends its id, name and email to Crashlytics.
 */
package com.bralelin.upp.security;

import android.database.SQLException;

import com.crashlytics.android.Crashlytics;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.model.User;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class SecurityContext {
    private final static String TAG = SecurityContext.class.getName();
    public final static String AUTH_TOKEN_HEADER = "X-AUTH-TOKEN";
    /**
     * Static, so the value is shared across instances; null means either nothing has been loaded
     * yet or no user is logged in.
     */
    private static User user;
    private final UserDao userDao;

    @Inject
    public SecurityContext(UserDao userDao) {
        this.userDao = userDao;
    }

    public User getUser() {
        // If getLogged() returns null or throws SQLException, user stays null and the DAO is
        // queried again on the next call.
        if (user == null) {
            try {
                setUser(userDao.getLogged());
            } catch (SQLException e) {
                Timber.tag(TAG);
                Timber.e(e, "getUser");
            }
        }
        return user == null ? null : user.clone();
    }

    public void setUser(User user) {
        setCrashInfo(user);
        // Crash info is set before the assignment, and only for a non-null user, so setUser(null)
        // leaves the earlier Crashlytics details in place.
        SecurityContext.user = user;
    }

    public Long getUserId() {
        final User user = getUser();
        return user == null ? null : user.getId();
    }

    public boolean isUserLogged() {
        return getUser() != null;
    }

    public boolean isPro() {
        final User user = getUser();
        return user != null && user.isPro();
    }

    public void setCrashInfo(User user) {
        if (user != null) {
            Crashlytics.setUserIdentifier(user.getId() + "");
            Crashlytics.setUserName(user.getFullName());
            Crashlytics.setUserEmail(user.getEmail());
        }
    }
}
