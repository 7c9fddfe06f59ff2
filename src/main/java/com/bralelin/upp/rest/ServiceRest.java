/*
 * Wraps the backend's service endpoints: save, update and delete return only after the HTTP
 * exchange finishes, or throw TimeoutException, while the profile lookup, permission request and
 * credit listing run asynchronously and report through a Volley listener and a
 * ResponseErrorListener. Volley's Response is written fully qualified because the imported
 * Response is the model class.
 */
package com.bralelin.upp.rest;

import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.Service;
import com.bralelin.upp.model.dto.CreditAvailableDto;
import com.bralelin.upp.model.dto.ServiceProfileDto;
import com.bralelin.upp.model.dto.ServiceResponseDto;
import com.bralelin.upp.rest.volley.ResponseErrorListener;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ServiceRest extends BaseRest {

    @Inject
    public ServiceRest() {
    }

    public com.bralelin.upp.model.Response save(Service service) throws TimeoutException {
        // Clearing the id mutates the caller's Service, so after save the object carries a null id
        // whatever it held before.
        service.setId(null);
        return post("http://backend.example:8080/service", service, com.bralelin.upp.model.Response.class);

    }

    public ServiceResponseDto update(Service service) throws TimeoutException {
        String url = "http://backend.example:8080/service/" + service.getId();
        return put(url, service, ServiceResponseDto.class);
    }

    public void delete(long id) throws TimeoutException {
        String url = "http://backend.example:8080/service/" + id;

        delete(url, null);
    }

    public void getServiceInfo(Long serviceId, com.android.volley.Response.Listener<ServiceProfileDto> listener, ResponseErrorListener errorListener) {
        // The id is concatenated into the path; a null serviceId becomes the literal text null,
        // giving ".../service/null".
        String url = "http://backend.example:8080/service/" + serviceId;

        getAsync(url, ServiceProfileDto.class, listener, errorListener);
    }

    public void requestServicePermission(long id, com.android.volley.Response.Listener<com.android.volley.Response> listener, ResponseErrorListener errorListener) {
        // The path keeps a trailing slash after the id, so id 7 gives ".../servicePermission/7/",
        // and the POST carries a null body.
        String url = "http://backend.example:8080/servicePermission/" + id +"/";

        postAsync(url, null, com.android.volley.Response.class, listener, errorListener);
    }

    public void getCredits(com.android.volley.Response.Listener<CreditAvailableDto[]> listener, ResponseErrorListener errorListener){
        String url = "http://backend.example:8080/service/credit";
        getAsync(url, CreditAvailableDto[].class, listener, errorListener);
    }

}
