/*
 * Supplies WorkHourGroupDao instances: get() calls the injectable constructor for a fresh object
 * and runs the held members injector on it, so each call returns a DAO whose inherited
 * databaseHelper is already set. create() is a static shortcut for the constructor.
 */
package com.bralelin.upp.dao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WorkHourGroupDao_Factory implements Factory<WorkHourGroupDao> {
  private final MembersInjector<WorkHourGroupDao> workHourGroupDaoMembersInjector;

  public WorkHourGroupDao_Factory(MembersInjector<WorkHourGroupDao> workHourGroupDaoMembersInjector) {
    assert workHourGroupDaoMembersInjector != null;
    this.workHourGroupDaoMembersInjector = workHourGroupDaoMembersInjector;
  }

  @Override
  public WorkHourGroupDao get() {
    return MembersInjectors.injectMembers(workHourGroupDaoMembersInjector, new WorkHourGroupDao());
  }

  public static Factory<WorkHourGroupDao> create(MembersInjector<WorkHourGroupDao> workHourGroupDaoMembersInjector) {
    return new WorkHourGroupDao_Factory(workHourGroupDaoMembersInjector);
  }
}
