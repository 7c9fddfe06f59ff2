/*
 * Dagger factory that builds a ServicePermissionBo, asking its provider for a
 * ServicePermissionRest on every get call.
 */
package com.bralelin.upp.bo;

import com.bralelin.upp.rest.ServicePermissionRest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServicePermissionBo_Factory implements Factory<ServicePermissionBo> {
  private final Provider<ServicePermissionRest> servicePermissionRestProvider;

  public ServicePermissionBo_Factory(Provider<ServicePermissionRest> servicePermissionRestProvider) {
    // This null check runs only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, inside get.
    assert servicePermissionRestProvider != null;
    this.servicePermissionRestProvider = servicePermissionRestProvider;
  }

  @Override
  public ServicePermissionBo get() {
    return new ServicePermissionBo(servicePermissionRestProvider.get());
  }

  public static Factory<ServicePermissionBo> create(Provider<ServicePermissionRest> servicePermissionRestProvider) {
    return new ServicePermissionBo_Factory(servicePermissionRestProvider);
  }
}
