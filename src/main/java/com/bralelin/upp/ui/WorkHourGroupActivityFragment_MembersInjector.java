/*
 * Fills the two business-object fields of a WorkHourGroupActivityFragment from Dagger providers.
 * The constructor or create stores the providers once. Each injectMembers call then asks each
 * provider for a value and writes it into the fragment's package-visible fields, workHourGroupBo
 * first. The two static methods each set a single field from a provider passed in by the caller,
 * without the stored providers.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.WorkHourGroupBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkHourGroupActivityFragment_MembersInjector
    implements MembersInjector<WorkHourGroupActivityFragment> {
  private final Provider<WorkHourGroupBo> workHourGroupBoProvider;

  private final Provider<ServiceBo> serviceBoProvider;

  public WorkHourGroupActivityFragment_MembersInjector(
      Provider<WorkHourGroupBo> workHourGroupBoProvider, Provider<ServiceBo> serviceBoProvider) {
    // These null checks use Java assertions, which run only when assertions are enabled at
    // runtime; otherwise the provider is stored without a check.
    assert workHourGroupBoProvider != null;
    this.workHourGroupBoProvider = workHourGroupBoProvider;
    assert serviceBoProvider != null;
    this.serviceBoProvider = serviceBoProvider;
  }

  public static MembersInjector<WorkHourGroupActivityFragment> create(
      Provider<WorkHourGroupBo> workHourGroupBoProvider, Provider<ServiceBo> serviceBoProvider) {
    return new WorkHourGroupActivityFragment_MembersInjector(workHourGroupBoProvider, serviceBoProvider);
  }

  @Override
  public void injectMembers(WorkHourGroupActivityFragment instance) {
    // A null target is rejected before either provider's get() is called, so no value is requested
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.workHourGroupBo = workHourGroupBoProvider.get();
    instance.serviceBo = serviceBoProvider.get();
  }

  public static void injectWorkHourGroupBo(
      WorkHourGroupActivityFragment instance, Provider<WorkHourGroupBo> workHourGroupBoProvider) {
    instance.workHourGroupBo = workHourGroupBoProvider.get();
  }

  public static void injectServiceBo(
      WorkHourGroupActivityFragment instance, Provider<ServiceBo> serviceBoProvider) {
    instance.serviceBo = serviceBoProvider.get();
  }
}
