/*
 * Client for the /notification endpoint. updateStatus comes in a blocking form that returns a
 * NotificationResponseDto and an async form that reports through listeners. requestToFollow sends
 * the same kind of POST to the same path.
 */
package com.bralelin.upp.rest;

import com.android.volley.Response;
import com.bralelin.upp.model.Notification;
import com.bralelin.upp.model.dto.NotificationDto;
import com.bralelin.upp.model.dto.NotificationResponseDto;
import com.bralelin.upp.rest.volley.ResponseErrorListener;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

public class NotificationRest extends BaseRest {

    @Inject
    public NotificationRest() {
        super();
    }

    public void list(Response.Listener<Notification[]> listener, ResponseErrorListener errorListener) {
    }

    public void save() {

    }

    public NotificationResponseDto updateStatus(NotificationDto dto) throws TimeoutException {
        return post(CLOUD_URL + "/notification", dto, NotificationResponseDto.class);
    }

    /**
     * The response class is null and the listener is typed for Void, so a caller learns only
     * whether the call succeeded or failed, never a DTO.
     */
    public void updateStatus(NotificationDto dto, Response.Listener<Void> listener, ResponseErrorListener errorListener) {
        postAsync(CLOUD_URL + "/notification", dto, null, listener, errorListener);
    }

    /**
     * Sends the same request as the async updateStatus: the same path, the same DTO type, and no
     * response class.
     */
    public void requestToFollow(NotificationDto dto, Response.Listener<Void> listener, ResponseErrorListener errorListener) {
        postAsync(CLOUD_URL + "/notification", dto, null, listener, errorListener);
    }
}
