/*
 * Sets the package-private servicePermissionBo field of ServicePermissionDetail from a Dagger
 * Provider, taking a new get() on each call. injectMembers rejects a null fragment with a
 * NullPointerException, while the static injectServicePermissionBo does not check for null. The
 * constructor's assert only applies when assertions are enabled.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.ServicePermissionBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServicePermissionDetail_MembersInjector implements MembersInjector<ServicePermissionDetail> {
  private final Provider<ServicePermissionBo> servicePermissionBoProvider;

  public ServicePermissionDetail_MembersInjector(Provider<ServicePermissionBo> servicePermissionBoProvider) {  
    assert servicePermissionBoProvider != null;
    this.servicePermissionBoProvider = servicePermissionBoProvider;
  }

  public static MembersInjector<ServicePermissionDetail> create(Provider<ServicePermissionBo> servicePermissionBoProvider) {  
      return new ServicePermissionDetail_MembersInjector(servicePermissionBoProvider);
  }

  @Override
  public void injectMembers(ServicePermissionDetail instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.servicePermissionBo = servicePermissionBoProvider.get();
  }

  public static void injectServicePermissionBo(ServicePermissionDetail instance, Provider<ServicePermissionBo> servicePermissionBoProvider) {
    instance.servicePermissionBo = servicePermissionBoProvider.get();
  }
}
