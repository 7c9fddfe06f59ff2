/*
 * Adapts the listener-based calls of ServicePermissionRest to RestCallbacks for service permission
 * actions: listing a service's permissions filtered by status, and requesting, granting, denying
 * or blocking access. Each method forwards its arguments to the matching rest call along with two
 * anonymous listeners. On success the response body goes to onSuccess. On failure the
 * ResponseError is wrapped in a UIException built from its response and handed to onError. The
 * class keeps no state beyond the injected rest client, so the calls are independent and may be
 * made in any order.
 */
package com.bralelin.upp.bo;

import com.android.volley.Response;
import com.bralelin.upp.exception.UIException;
import com.bralelin.upp.model.dto.ServicePermissionDto;
import com.bralelin.upp.model.dto.ServicePermissionFilterDto;
import com.bralelin.upp.model.dto.ServicePermissionTypeDTO;
import com.bralelin.upp.rest.ServicePermissionRest;
import com.bralelin.upp.rest.callback.RestCallbacks;
import com.bralelin.upp.rest.volley.ResponseError;
import com.bralelin.upp.rest.volley.ResponseErrorListener;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ServicePermissionBo {

    /**
     * This is the only collaborator: every request is delegated to it, and this class adds only
     * the translation between listener styles.
     */
    private final ServicePermissionRest servicePermissionRest;

    @Inject
    public ServicePermissionBo(ServicePermissionRest servicePermissionRest) {
        this.servicePermissionRest = servicePermissionRest;
    }


    /**
     * Builds a ServicePermissionFilterDto from the service id and status and sends it as the list
     * query; both values are passed through without checks.
     */
    public void list(Long serviceID, int status, final RestCallbacks<ServicePermissionDto> restCallbacks) {

        final ServicePermissionFilterDto servicePermissionFilterDto = new ServicePermissionFilterDto();

        servicePermissionFilterDto.setServiceId(serviceID);
        servicePermissionFilterDto.setStatus(status);

        servicePermissionRest.list(servicePermissionFilterDto, new Response.Listener<ServicePermissionDto>() {

            @Override
            public void onResponse(ServicePermissionDto data) {
                // Every success path in this class passes the constant 0 as the second callback
                // argument, and every error path does the same, so callers cannot tell the five
                // operations apart by that value.
                restCallbacks.onSuccess(data, 0);
            }

        }, new ResponseErrorListener() {

            @Override
            public void onResponseError(ResponseError responseError) {
                // Only the ResponseError's response is carried into the UIException; the
                // ResponseError object itself is not passed on to the caller.
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });

    }

    /**
     * Unlike the grant, deny and block methods, this one takes a permission type object and a
     * service id but no user id.
     */
    public void requestAccess(ServicePermissionTypeDTO servicePermissionTypeDTO, Long serviceId, final RestCallbacks<Response> restCallbacks) {

        servicePermissionRest.requestAccess(servicePermissionTypeDTO, serviceId, new Response.Listener<Response>() {

            @Override
            public void onResponse(Response data) {
                restCallbacks.onSuccess(data, 0);
            }

        }, new ResponseErrorListener() {

            @Override
            public void onResponseError(ResponseError responseError) {
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }

    public void grantAccess(Long userId, Long serviceId, final RestCallbacks<Response> restCallbacks) {

        servicePermissionRest.grantAccess(userId, serviceId, new Response.Listener<Response>() {

            @Override
            public void onResponse(Response data) {
                restCallbacks.onSuccess(data, 0);
            }

        }, new ResponseErrorListener() {

            @Override
            public void onResponseError(ResponseError responseError) {
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }

    public void denyAccess(Long userId, Long serviceId, final RestCallbacks<Response> restCallbacks) {

        servicePermissionRest.denyAccess(userId, serviceId, new Response.Listener<Response>() {

            @Override
            public void onResponse(Response data) {
                restCallbacks.onSuccess(data, 0);
            }

        }, new ResponseErrorListener() {

            @Override
            public void onResponseError(ResponseError responseError) {
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }

    public void blockAccess(Long userId, Long serviceId, final RestCallbacks<Response> restCallbacks) {

        servicePermissionRest.blockAccess(userId, serviceId, new Response.Listener<Response>() {

            @Override
            public void onResponse(Response data) {
                restCallbacks.onSuccess(data, 0);
            }

        }, new ResponseErrorListener() {

            @Override
            public void onResponseError(ResponseError responseError) {
                restCallbacks.onError(new UIException(responseError.getResponse()), 0);
            }
        });
    }
}
