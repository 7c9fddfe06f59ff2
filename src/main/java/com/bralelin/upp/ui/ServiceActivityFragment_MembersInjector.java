/*
 * Fills the two @Inject fields of ServiceActivityFragment from their providers. injectMembers sets
 * both at once, while the static inject methods each set one field on an instance the caller
 * supplies.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.WorkHourGroupBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceActivityFragment_MembersInjector implements MembersInjector<ServiceActivityFragment> {
  private final Provider<ServiceBo> serviceBoProvider;
  private final Provider<WorkHourGroupBo> workHourGroupBoProvider;

  public ServiceActivityFragment_MembersInjector(Provider<ServiceBo> serviceBoProvider, Provider<WorkHourGroupBo> workHourGroupBoProvider) {  
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, on get().
    assert serviceBoProvider != null;
    this.serviceBoProvider = serviceBoProvider;
    assert workHourGroupBoProvider != null;
    this.workHourGroupBoProvider = workHourGroupBoProvider;
  }

  public static MembersInjector<ServiceActivityFragment> create(Provider<ServiceBo> serviceBoProvider, Provider<WorkHourGroupBo> workHourGroupBoProvider) {  
      return new ServiceActivityFragment_MembersInjector(serviceBoProvider, workHourGroupBoProvider);
  }

  @Override
  public void injectMembers(ServiceActivityFragment instance) {  
    // A null fragment fails here with a clear message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the fragment gets a shared or a fresh object
    // depends on the provider.
    instance.serviceBo = serviceBoProvider.get();
    instance.workHourGroupBo = workHourGroupBoProvider.get();
  }

  public static void injectServiceBo(ServiceActivityFragment instance, Provider<ServiceBo> serviceBoProvider) {
    instance.serviceBo = serviceBoProvider.get();
  }

  public static void injectWorkHourGroupBo(ServiceActivityFragment instance, Provider<WorkHourGroupBo> workHourGroupBoProvider) {
    instance.workHourGroupBo = workHourGroupBoProvider.get();
  }
}
