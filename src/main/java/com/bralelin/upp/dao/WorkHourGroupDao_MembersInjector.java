/*
 * Sets the databaseHelper field that WorkHourGroupDao inherits, asking the provider again on every
 * injectMembers call. The field must be reachable from this package for the assignment to compile.
 * A null instance fails with NullPointerException before the provider is touched.
 */
package com.bralelin.upp.dao;

import com.bralelin.upp.data.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkHourGroupDao_MembersInjector implements MembersInjector<WorkHourGroupDao> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public WorkHourGroupDao_MembersInjector(Provider<DatabaseHelper> databaseHelperProvider) {
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<WorkHourGroupDao> create(Provider<DatabaseHelper> databaseHelperProvider) {
    return new WorkHourGroupDao_MembersInjector(databaseHelperProvider);
  }

  @Override
  public void injectMembers(WorkHourGroupDao instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
