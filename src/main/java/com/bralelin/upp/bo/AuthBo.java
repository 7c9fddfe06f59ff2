package com.bralelin.upp.bo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.model.User;
import com.bralelin.upp.security.SecurityContext;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.threeten.bp.LocalDateTime;

/**
 * Session changes that are not requests of their own: the end of a session and the token renewal
 * the HTTP stacks do. It must not depend on any Rest class, because the request stacks depend on
 * it. Both methods run on the UI thread as well as on the Volley and OkHttp threads.
 */
@Singleton
public class AuthBo {

    /**
     * Local broadcast BaseActivity listens for, so a visible screen leaves the session.
     */
    public static final String ACTION_LOGOUT = "com.bralelin.upp.ACTION_LOGOUT";

    private final UserDao userDao;
    private final SecurityContext securityContext;
    private final AndroidNotificationBo androidNotificationBo;

    @Inject
    public AuthBo(UserDao userDao, SecurityContext securityContext, AndroidNotificationBo androidNotificationBo) {
        this.userDao = userDao;
        this.securityContext = securityContext;
        this.androidNotificationBo = androidNotificationBo;
    }

    /**
     * The database is cleared before the cached user, because SecurityContext reloads the logged
     * user from the database whenever its cache is empty.
     */
    public synchronized void logout(Context context) {
        userDao.logout();
        securityContext.setUser(null);

        // Notifications of the old session must not open the app for the next one.
        androidNotificationBo.cancelGenericNotification(context);

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOGOUT));
    }

    /**
     * Stores the new access token, the role and the expiry, counted in seconds from now. The
     * refresh token is kept. Does nothing when no user is logged in any more.
     */
    public synchronized void updateFromRefreshToken(String token, Integer role, Long tokenExpiresIn) {
        User user = securityContext.getUser();
        if (user == null) {
            return;
        }

        user.setToken(token);
        user.setRole(role);
        user.setTokenExpiresTime(tokenExpiresIn == null ? null : LocalDateTime.now().plusSeconds(tokenExpiresIn));

        userDao.updateFromRefreshToken(user);
        securityContext.setUser(user);
    }
}
