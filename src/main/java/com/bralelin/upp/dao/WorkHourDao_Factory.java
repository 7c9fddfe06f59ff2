/*
 * Supplies WorkHourDao instances on request: get() builds a new object with the no-argument
 * constructor and runs the stored members injector on it before returning it, so the caller
 * receives a DAO whose fields are already filled.
 */
package com.bralelin.upp.dao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WorkHourDao_Factory implements Factory<WorkHourDao> {
  private final MembersInjector<WorkHourDao> workHourDaoMembersInjector;

  public WorkHourDao_Factory(MembersInjector<WorkHourDao> workHourDaoMembersInjector) {
    // This check runs only when the JVM has assertions enabled.
    assert workHourDaoMembersInjector != null;
    this.workHourDaoMembersInjector = workHourDaoMembersInjector;
  }

  @Override
  public WorkHourDao get() {
    return MembersInjectors.injectMembers(workHourDaoMembersInjector, new WorkHourDao());
  }

  public static Factory<WorkHourDao> create(MembersInjector<WorkHourDao> workHourDaoMembersInjector) {
    return new WorkHourDao_Factory(workHourDaoMembersInjector);
  }
}
