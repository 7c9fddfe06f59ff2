/*
 * Sets the serviceBo field of ServicePlanFragment from a Dagger Provider, taking a new get() on
 * each injection. injectMembers throws NullPointerException for a null fragment, while
 * injectServiceBo sets the field without that check. The constructor's assert on the provider only
 * takes effect when assertions are enabled.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.ServiceBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServicePlanFragment_MembersInjector implements MembersInjector<ServicePlanFragment> {
  private final Provider<ServiceBo> serviceBoProvider;

  public ServicePlanFragment_MembersInjector(Provider<ServiceBo> serviceBoProvider) {  
    assert serviceBoProvider != null;
    this.serviceBoProvider = serviceBoProvider;
  }

  public static MembersInjector<ServicePlanFragment> create(Provider<ServiceBo> serviceBoProvider) {  
      return new ServicePlanFragment_MembersInjector(serviceBoProvider);
  }

  @Override
  public void injectMembers(ServicePlanFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceBo = serviceBoProvider.get();
  }

  public static void injectServiceBo(ServicePlanFragment instance, Provider<ServiceBo> serviceBoProvider) {
    instance.serviceBo = serviceBoProvider.get();
  }
}
