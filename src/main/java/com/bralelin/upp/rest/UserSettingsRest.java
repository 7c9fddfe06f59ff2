/*
 * Saves user settings with one asynchronous POST through BaseRest. No reply class is given and the
 * listener is typed Void, so success carries no parsed body.
 */
package com.bralelin.upp.rest;

import com.android.volley.Response;
import com.bralelin.upp.model.dto.UserSettingsDTO;
import com.bralelin.upp.rest.volley.ResponseErrorListener;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserSettingsRest extends BaseRest {

    @Inject
    public UserSettingsRest() {
    }

    public void save(UserSettingsDTO userSettingsDTO, Response.Listener<Void> responseListener, ResponseErrorListener responseErrorListener) {
        postAsync("http://backend.example:8080/userSettings", userSettingsDTO, null, responseListener, responseErrorListener);
    }
}
