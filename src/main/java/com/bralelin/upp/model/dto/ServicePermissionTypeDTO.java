package com.bralelin.upp.model.dto;

/**
 * Body of a client's access request to a service. The service goes in the URL, so the body
 * carries nothing.
 */
public class ServicePermissionTypeDTO {
}
