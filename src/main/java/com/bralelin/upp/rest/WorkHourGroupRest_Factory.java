/*
 * Produces WorkHourGroupRest instances for Dagger. get() calls the empty constructor and then
 * hands the object to the stored MembersInjector, so each instance arrives with its fields set.
 * create() wraps a given injector in a new factory.
 */
package com.bralelin.upp.rest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WorkHourGroupRest_Factory implements Factory<WorkHourGroupRest> {
  private final MembersInjector<WorkHourGroupRest> workHourGroupRestMembersInjector;

  public WorkHourGroupRest_Factory(MembersInjector<WorkHourGroupRest> workHourGroupRestMembersInjector) {
    assert workHourGroupRestMembersInjector != null;
    this.workHourGroupRestMembersInjector = workHourGroupRestMembersInjector;
  }

  @Override
  public WorkHourGroupRest get() {
    return MembersInjectors.injectMembers(workHourGroupRestMembersInjector, new WorkHourGroupRest());
  }

  public static Factory<WorkHourGroupRest> create(MembersInjector<WorkHourGroupRest> workHourGroupRestMembersInjector) {
    return new WorkHourGroupRest_Factory(workHourGroupRestMembersInjector);
  }
}
