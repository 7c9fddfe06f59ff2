package com.bralelin.upp.bo;

import android.view.View;

import com.google.gson.Gson;
import com.bralelin.upp.util.ErrorHandler;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out ErrorHandlers that carry the app's Gson, so the error bodies of Retrofit calls are
 * parsed into a Response instead of falling back to the generic message.
 */
@Singleton
public class ErrorHandlerBo {

    private final Gson gson;

    @Inject
    public ErrorHandlerBo(Gson gson) {
        this.gson = gson;
    }

    /**
     * Messages go to an indefinite Snackbar anchored on the view.
     */
    public ErrorHandler with(Throwable throwable, View view) {
        return new ErrorHandler(throwable, view, gson);
    }
}
