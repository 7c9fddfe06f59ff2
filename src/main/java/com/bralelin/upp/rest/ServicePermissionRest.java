package com.bralelin.upp.rest;

import com.android.volley.Response;
import com.bralelin.upp.model.dto.ServicePermissionDto;
import com.bralelin.upp.model.dto.ServicePermissionFilterDto;
import com.bralelin.upp.model.dto.ServicePermissionTypeDTO;
import com.bralelin.upp.rest.volley.ResponseErrorListener;

import javax.inject.Inject;

public class ServicePermissionRest extends BaseRest {

    @Inject
    public ServicePermissionRest() {
    }


    public void list(ServicePermissionFilterDto dto, Response.Listener<ServicePermissionDto> listener, ResponseErrorListener errorListener) {
        postAsync("http://backend.example:8080/servicePermission", dto, ServicePermissionDto.class, listener, errorListener);
    }

    /**
     * Libera o acesso a um serviço para um usuário
     *
     * @param userID
     * @param serviceID
     * @param listener
     * @param errorListener
     */
    public void grantAccess(Long userID, Long serviceID, Response.Listener<Response> listener, ResponseErrorListener errorListener) {
        putAsync("http://backend.example:8080/servicePermission/" + userID + "/grant//" + serviceID, null, Response.class, listener, errorListener);
    }

    /**
     * Bloqueia o acesso à um serviço para um dado usuário
     *
     * @param userID
     * @param serviceID
     * @param listener
     * @param errorListener
     */
    public void blockAccess(Long userID, Long serviceID, Response.Listener<Response> listener, ResponseErrorListener errorListener) {
        putAsync("http://backend.example:8080/servicePermission/" + userID + "/block//" + serviceID, null, Response.class, listener, errorListener);
    }

    /**
     * Nega acesso à um serviço para um dado usuário
     *
     * @param userID
     * @param serviceID
     * @param listener
     * @param errorListener
     */
    public void denyAccess(Long userID, Long serviceID, Response.Listener<Response> listener, ResponseErrorListener errorListener) {
        putAsync("http://backend.example:8080/servicePermission/" + userID + "/deny//" + serviceID, null, Response.class, listener, errorListener);
    }

    /**
     * Solicita a permissao de um serviço
     *
     * @param schedule
     * @param serviceID
     * @param listener
     * @param errorListener
     */
    public void requestAccess(ServicePermissionTypeDTO schedule, Long serviceID, Response.Listener<Response> listener, ResponseErrorListener errorListener) {
        postAsync("http://backend.example:8080/servicePermission/" + serviceID + "/request", schedule, Response.class, listener, errorListener);
    }
}
