/*
 * Turns a failure into a message for the user, shown either as an indefinite Snackbar on a View or
 * as text in a TextView, unless a registered listener takes that case instead. A handler is built
 * with a constructor or a static factory, given listeners through chained setters, and then
 * `handle()` is called once. `handle()` reads only the fields set before it runs, so a listener
 * added afterwards has no effect. It wraps the throwable in a UIException and routes it by
 * content: a parsed Response goes to `handleResponse` by its type code, a wrapped error goes to
 * `handleThrowable` (HTTP codes, socket failures), and anything else shows the exception's own
 * message.
 */
package com.bralelin.upp.util;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.bralelin.upp.R;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.Response;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import timber.log.Timber;

public class ErrorHandler {

    private static final String TAG = ErrorHandler.class.getSimpleName();

    /**
     * The failure that `handle()` routes; it is read once per `handle()` call.
     */
    private Throwable throwable;
    /**
     * When non-null, every message is written here and no Snackbar is made, so `view` is then
     * never used by `showMessage`.
     */
    private TextView textView;
    private View view;
    /**
     * Used only to parse the error body of an HttpException; the static factories leave it null,
     * and handlers built with them show the generic message for such errors.
     */
    private Gson gson;

    /**
     * A null listener means a default message is shown for errors, not-found, volley and plain
     * UIExceptions, and nothing at all happens for validation and conflict responses.
     */
    private ValidationListener validationListener;
    private ErrorListener errorListener;
    private ConflictListener conflictListener;
    private VolleyErrorListener volleyErrorListener;
    private UIExceptionListener uiExceptionListener;
    private ResourceNotFoundListener resourceNotFoundListener;
    /**
     * Consulted only when a message is shown with `retry` true, to add a Retry action to the
     * Snackbar; it has no effect in TextView mode.
     */
    private RetryListener retryListener;
    private ThrowableListener throwableListener;

    /**
     * Used only by the static factories, which fill the fields directly.
     */
    private ErrorHandler() {
    }

    public ErrorHandler(Throwable throwable, TextView textView, Gson gson) {
        this.throwable = throwable;
        this.textView = textView;
        this.gson = gson;
    }

    public ErrorHandler(Throwable throwable, View view, Gson gson) {
        this.throwable = throwable;
        this.view = view;
        this.gson = gson;
    }

    /**
     * No Gson is set, so HTTP error bodies are not parsed on this path.
     */
    public static ErrorHandler withTextView(Throwable throwable, @NonNull TextView textView) {
        ErrorHandler errorHandler = new ErrorHandler();
        errorHandler.throwable = throwable;
        errorHandler.textView = textView;
        return errorHandler;
    }

    public static ErrorHandler with(Throwable throwable, @NonNull View view) {
        ErrorHandler errorHandler = new ErrorHandler();
        errorHandler.throwable = throwable;
        errorHandler.view = view;
        return errorHandler;
    }

    /**
     * Each setter replaces any earlier listener of its kind and returns this, for chaining before
     * `handle()`.
     */
    public ErrorHandler validation(ValidationListener validationListener) {
        this.validationListener = validationListener;
        return this;
    }

    public ErrorHandler error(ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public ErrorHandler conflict(ConflictListener conflictListener) {
        this.conflictListener = conflictListener;
        return this;
    }

    public ErrorHandler volleyError(VolleyErrorListener volleyErrorListener) {
        this.volleyErrorListener = volleyErrorListener;
        return this;
    }

    public ErrorHandler uiException(UIExceptionListener uiExceptionListener) {
        this.uiExceptionListener = uiExceptionListener;
        return this;
    }

    public ErrorHandler retry(RetryListener retryListener) {
        this.retryListener = retryListener;
        return this;
    }

    public ErrorHandler throwable(ThrowableListener throwableListener) {
        this.throwableListener = throwableListener;
        return this;
    }

    public ErrorHandler resourceNotFound(ResourceNotFoundListener resourceNotFoundListener) {
        this.resourceNotFoundListener = resourceNotFoundListener;
        return this;
    }

    /**
     * Returns the Snackbar shown, or null when a listener took the case, nothing was shown, or the
     * message went to the TextView.
     */
    public Snackbar handle() {
        Snackbar snackbar = null;
        // Wrapping gives every path the same accessors (`getResponse`, `getError`, `getMessage`)
        // whatever was thrown.
        UIException uiException = throwable instanceof UIException
                ? (UIException) throwable
                : new UIException(throwable);

        // A Response takes precedence over a wrapped error when both are present.
        if (uiException.getResponse() != null) {
            Response response = uiException.getResponse();
            snackbar = handleResponse(response);

        } else if (uiException.getError() != null) {
            if (throwableListener == null) {
                snackbar = handleThrowable(uiException);

            } else {
                // The listener replaces all of `handleThrowable`, including the 401/403 and socket
                // handling, and no Snackbar is returned.
                throwableListener.onThrowable(uiException.getError());
            }

        } else {
            if (uiExceptionListener == null) {
                // The exception's own message is shown without a Retry action.
                snackbar = showMessage(uiException.getMessage(), false);

            } else {
                uiExceptionListener.onUIException(uiException);
            }
        }

        return snackbar;
    }

    private Snackbar handleThrowable(UIException uiException) {
        Snackbar snackbar;
        Throwable error = uiException.getError();

        if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            int code = httpException.code();

            // A 401 or 403 shows the unauthorized message with no Retry, and the body is not read.
            if (code == 401 || code == 403) {
                snackbar = showMessage(R.string.unauthorized_request_msg, false);

            } else {
                if (gson != null) {
                    try {
                        // Any failure reading or parsing the body lands in the catch below and
                        // shows the generic message; the parsed Response is then routed like any
                        // other.
                        String json = httpException.response().errorBody().string();
                        Response response = gson.fromJson(json, Response.class);
                        snackbar = handleResponse(response);

                    } catch (Exception e) {
                        snackbar = showMessage(R.string.communication_error_msg, false);

                        // Logging happens only when the exception asks for it.
                        if (uiException.logError()) {
                            Timber.tag(TAG);
                            Timber.e(uiException.getError(), "handle");
                        }
                    }

                } else {
                    snackbar = showMessage(R.string.communication_error_msg, false);

                    if (uiException.logError()) {
                        Timber.tag(TAG);
                        Timber.e(uiException.getError(), "handle");
                    }
                }
            }

        } else if (error instanceof SocketTimeoutException || error instanceof SocketException) {
            // Only socket timeouts and socket failures get a Retry action on this path.
            snackbar = showMessage(R.string.cant_connect_to_server_check_connection, true);

        } else {
            // Every other error, e.g. a plain IOException, falls here.
            snackbar = showMessage(R.string.communication_error_msg, false);

            if (uiException.logError()) {
                Timber.tag(TAG);
                Timber.e(uiException.getError(), "handle");
            }
        }
        return snackbar;
    }

    /**
     * Switches on the server's type code; codes other than 2, 3, 4, 6 and -1 show nothing and
     * return null.
     */
    private Snackbar handleResponse(Response response) {
        Snackbar snackbar = null;

        switch (response.getType()) {
            // validation
            case 2: {
                // Without a validation listener a validation response is silently ignored.
                if (validationListener != null)
                    validationListener.onValidation(response.getValidation());
                break;
            }

            // error
            case 3: {
                Response.Error error = response.getError();

                if (errorListener == null) {
                    // The server's own error text is shown, with no Retry.
                    snackbar = showMessage(error.getMsg(), false);

                } else {
                    errorListener.onError(error);
                }
                break;
            }

            // conflict
            case 4: {
                // Without a conflict listener nothing is shown.
                if (conflictListener != null)
                    conflictListener.onConflict(response.getData());
                break;
            }

            // resource not found
            case 6: {
                Response.Error resourceNotFoundError = response.getError();

                if (resourceNotFoundListener == null) {
                    // Handled the same way as type 3, but through its own listener.
                    snackbar = showMessage(resourceNotFoundError.getMsg(), false);

                } else {
                    resourceNotFoundListener.onResourceNotFound(resourceNotFoundError);
                }
                break;
            }


            // volley error
            case -1: {
                VolleyError volleyError = response.getVolleyError();

                if (volleyErrorListener == null) {
                    // Timeout and no-connection are checked first and offer Retry, before any
                    // status code is looked at.
                    if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                        snackbar = showMessage(R.string.cant_connect_to_server_check_connection, true);

                    } else if (volleyError.networkResponse != null) {
                        // A response with 401 or 403 gets the unauthorized message; any other
                        // status, e.g. 500, gets the generic message with Retry.
                        if (volleyError.networkResponse.statusCode == 401 ||
                                volleyError.networkResponse.statusCode == 403) {

                            snackbar = showMessage(R.string.unauthorized_request_msg, false);

                        } else {
                            snackbar = showMessage(R.string.communication_error_msg, true);
                        }

                    } else if (volleyError.getMessage() != null) {

                        // With no response, these two exact IOException texts are treated as
                        // unauthorized; any other message gets the generic one with Retry.
                        if (volleyError.getMessage().equals("java.io.IOException: No authentication challenges found")
                                || volleyError.getMessage().equals("java.io.IOException: Received authentication challenge is null")) {

                            snackbar = showMessage(R.string.unauthorized_request_msg, false);

                        } else {
                            snackbar = showMessage(R.string.communication_error_msg, true);
                        }
                    } else {
                        // This is the only volley case that logs, and it logs unconditionally.
                        snackbar = showMessage(R.string.communication_error_msg, true);

                        Timber.tag(TAG);
                        Timber.e(volleyError, "handle");
                    }

                } else {
                    volleyErrorListener.onVolleyError(volleyError);
                }
                break;
            }
        }

        return snackbar;
    }

    /**
     * The Snackbar is indefinite, so it stays until dismissed or replaced; the Retry action is
     * added only when both `retry` is set and a retry listener exists.
     */
    private Snackbar showMessage(@StringRes int resId, boolean retry) {
        Snackbar snackbar = null;

        if (textView == null) {
            snackbar = Snackbar.make(view, resId, Snackbar.LENGTH_INDEFINITE);

            if (retry && retryListener != null) {
                snackbar.setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryListener.onRetry(v);
                    }
                });
            }

            snackbar.show();

        } else {
            textView.setText(resId);
            // The TextView is made visible because it may start hidden.
            textView.setVisibility(View.VISIBLE);
        }

        return snackbar;
    }

    /**
     * Same as the resource variant, for text that comes from the server or the exception.
     */
    private Snackbar showMessage(String text, boolean retry) {
        Snackbar snackbar = null;

        if (textView == null) {
            snackbar = Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE);

            if (retry && retryListener != null) {
                snackbar.setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryListener.onRetry(v);
                    }
                });
            }
            snackbar.show();
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }

        return snackbar;
    }

    /**
     * Receives the Snackbar action view that was clicked.
     */
    public interface RetryListener {
        void onRetry(View view);
    }

    public interface ErrorListener {
        void onError(Response.Error error);
    }

    /**
     * Called with the response's validation data for type 2.
     */
    public interface ValidationListener {
        void onValidation(Response.Validation validation);
    }

    /**
     * Called with the response data for type 4.
     */
    public interface ConflictListener {
        void onConflict(Response.Data data);
    }

    public interface UIExceptionListener {
        void onUIException(UIException uiException);
    }

    public interface VolleyErrorListener {
        void onVolleyError(VolleyError volleyError);
    }

    public interface ResourceNotFoundListener {
        void onResourceNotFound(Response.Error error);
    }

    public interface ThrowableListener {
        void onThrowable(Throwable throwable);
    }

}
