package com.bralelin.upp.bo;

import com.android.volley.Response;
import com.bralelin.upp.dao.UserSettingsDao;
import com.bralelin.upp.data.DatabaseHelper;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.UserSettingsDTO;
import com.bralelin.upp.rest.UserSettingsRest;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.rest.volley.ResponseError;
import com.bralelin.upp.rest.volley.ResponseErrorListener;
import com.bralelin.upp.security.SecurityContext;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance per Dagger component scope. Only save() is exposed; a saved change is also
 * written to the local user_settings row.
 */
@Singleton
public class UserSettingsBo {

    private static final String TAG = UserSettingsBo.class.getSimpleName();

    private final UserSettingsRest userSettingsRest;

    private final UserSettingsDao userSettingsDao;

    private final SecurityContext securityContext;

    private final DatabaseHelper databaseHelper;

    @Inject
    public UserSettingsBo(UserSettingsRest userSettingsRest,
                          UserSettingsDao userSettingsDao,
                          SecurityContext securityContext,
                          DatabaseHelper databaseHelper) {
        this.userSettingsRest = userSettingsRest;
        this.userSettingsDao = userSettingsDao;
        this.securityContext = securityContext;
        this.databaseHelper = databaseHelper;
    }

    /**
     * Sends the DTO to the server and adapts the Volley callbacks to RestCallbacks, always passing
     * 0 as the second argument. On success the local row is written before the callback. The
     * success payload is Void, so callers receive null.
     */
    public void save(final UserSettingsDTO userSettingsDTO, final RestCallbacks<Void> restCallbacks) {
        userSettingsRest.save(userSettingsDTO, new Response.Listener<Void>() {
            @Override
            public void onResponse(Void data) {
                userSettingsDao.save(securityContext.getUserId(), userSettingsDTO);
                restCallbacks.onSuccess(data, 0);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onResponseError(ResponseError responseError) {
                // The server's response is carried into the UIException handed to the caller.
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }

}
