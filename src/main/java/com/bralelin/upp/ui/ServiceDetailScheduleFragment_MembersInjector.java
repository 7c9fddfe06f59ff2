/*
 * Dagger members injector that sets the single ServiceBo field of a ServiceDetailScheduleFragment.
 * The constructor keeps the provider, and injectMembers assigns its result on each call. The
 * static injectServiceBo does the same with a provider supplied by the caller.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.ServiceBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceDetailScheduleFragment_MembersInjector implements MembersInjector<ServiceDetailScheduleFragment> {
  private final Provider<ServiceBo> serviceBoProvider;

  public ServiceDetailScheduleFragment_MembersInjector(Provider<ServiceBo> serviceBoProvider) {  
    // Without assertions enabled a null provider passes here and only fails on the first get.
    assert serviceBoProvider != null;
    this.serviceBoProvider = serviceBoProvider;
  }

  @Override
  public void injectMembers(ServiceDetailScheduleFragment instance) {  
    // The null check comes before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.serviceBo = serviceBoProvider.get();  
  }

  public static MembersInjector<ServiceDetailScheduleFragment> create(Provider<ServiceBo> serviceBoProvider) {  
    return new ServiceDetailScheduleFragment_MembersInjector(serviceBoProvider);
  }
  
  public static void injectServiceBo(ServiceDetailScheduleFragment instance, Provider<ServiceBo> serviceBoProvider) {
    instance.serviceBo = serviceBoProvider.get();
  }
}
