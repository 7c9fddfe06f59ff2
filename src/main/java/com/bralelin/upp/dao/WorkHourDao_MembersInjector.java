/*
 * Fills the databaseHelper field of an existing WorkHourDao with a value from the held provider.
 * The provider is asked again on every injectMembers call, so whether DAOs share one helper
 * depends on that provider's scope. A null target is rejected with NullPointerException.
 */
package com.bralelin.upp.dao;

import com.bralelin.upp.data.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkHourDao_MembersInjector implements MembersInjector<WorkHourDao> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public WorkHourDao_MembersInjector(Provider<DatabaseHelper> databaseHelperProvider) {
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<WorkHourDao> create(Provider<DatabaseHelper> databaseHelperProvider) {
    return new WorkHourDao_MembersInjector(databaseHelperProvider);
  }

  @Override
  public void injectMembers(WorkHourDao instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
