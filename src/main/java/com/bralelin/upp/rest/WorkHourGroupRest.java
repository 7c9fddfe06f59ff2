/*
 * Creates, reads, updates and deletes work hour groups on the backend, using BaseRest's
 * asynchronous helpers. Every method returns at once and reports through the Volley listener and
 * ResponseErrorListener it was given.
 */
package com.bralelin.upp.rest;

import com.android.volley.Response;
import com.bralelin.upp.model.WorkHourGroup;
import com.bralelin.upp.rest.volley.ResponseErrorListener;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WorkHourGroupRest extends BaseRest {

    @Inject
    public WorkHourGroupRest() {
    }

    public void save(WorkHourGroup workHourGroup, final Response.Listener<com.bralelin.upp.model.Response> responseListener,
            ResponseErrorListener responseErrorListener) {
        // The id picks the verb. A null id sends a POST to the collection path, and any other id
        // sends a PUT to a path ending in that id, so id 12 goes to workHourGroup/12. A null
        // workHourGroup throws NullPointerException here.
        if (workHourGroup.getId() == null) {
            postAsync("http://backend.example:8080/workHourGroup", workHourGroup, com.bralelin.upp.model.Response.class, responseListener,
                    responseErrorListener);
        } else {
            putAsync("http://backend.example:8080/workHourGroup/" + workHourGroup.getId(), workHourGroup, com.bralelin.upp.model.Response.class,
                    responseListener, responseErrorListener);
        }
    }

    public void list(final Response.Listener<WorkHourGroup[]> responseListener, ResponseErrorListener responseErrorListener) {
        getAsync("http://backend.example:8080/workHourGroup", WorkHourGroup[].class, responseListener, responseErrorListener);
    }

    public void get(Long workHourGroupId, Response.Listener<WorkHourGroup> responseListener, ResponseErrorListener responseErrorListener) {
        getAsync("http://backend.example:8080/workHourGroup/" + workHourGroupId, WorkHourGroup.class, responseListener, responseErrorListener);
    }

    public void delete(long id, Response.Listener<Void> responseListener, ResponseErrorListener responseErrorListener) {
        // The id is a primitive long, so it cannot be null. The reply class is null, so success
        // delivers nothing to the Void listener.
        deleteAsync("http://backend.example:8080/workHourGroup/" + id, null, responseListener, responseErrorListener);
    }
}
