/*
 * Fills the serviceBo and workHourGroupBo fields of a WorkHourActivityFragment. It asks the two
 * providers that are stored at construction, either directly or through create. injectMembers sets
 * both fields at once, while each static helper sets one field from a provider supplied by the
 * caller.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.WorkHourGroupBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkHourActivityFragment_MembersInjector
    implements MembersInjector<WorkHourActivityFragment> {
  private final Provider<ServiceBo> serviceBoProvider;

  private final Provider<WorkHourGroupBo> workHourGroupBoProvider;

  public WorkHourActivityFragment_MembersInjector(
      Provider<ServiceBo> serviceBoProvider, Provider<WorkHourGroupBo> workHourGroupBoProvider) {
    // Enforced only when assertions are enabled; otherwise a null provider fails later, on
    // injection.
    assert serviceBoProvider != null;
    this.serviceBoProvider = serviceBoProvider;
    assert workHourGroupBoProvider != null;
    this.workHourGroupBoProvider = workHourGroupBoProvider;
  }

  public static MembersInjector<WorkHourActivityFragment> create(
      Provider<ServiceBo> serviceBoProvider, Provider<WorkHourGroupBo> workHourGroupBoProvider) {
    return new WorkHourActivityFragment_MembersInjector(serviceBoProvider, workHourGroupBoProvider);
  }

  @Override
  public void injectMembers(WorkHourActivityFragment instance) {
    // A null fragment is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are queried on every call, so reinjecting replaces both references.
    instance.serviceBo = serviceBoProvider.get();
    instance.workHourGroupBo = workHourGroupBoProvider.get();
  }

  public static void injectServiceBo(
      WorkHourActivityFragment instance, Provider<ServiceBo> serviceBoProvider) {
    instance.serviceBo = serviceBoProvider.get();
  }

  public static void injectWorkHourGroupBo(
      WorkHourActivityFragment instance, Provider<WorkHourGroupBo> workHourGroupBoProvider) {
    instance.workHourGroupBo = workHourGroupBoProvider.get();
  }
}
