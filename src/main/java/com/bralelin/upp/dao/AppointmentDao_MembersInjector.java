/*
 * Dagger members injector that fills the databaseHelper field of an already built AppointmentDao
 * from a Provider; it creates no instance itself.
 */
package com.bralelin.upp.dao;

import com.bralelin.upp.data.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppointmentDao_MembersInjector implements MembersInjector<AppointmentDao> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public AppointmentDao_MembersInjector(Provider<DatabaseHelper> databaseHelperProvider) {  
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<AppointmentDao> create(Provider<DatabaseHelper> databaseHelperProvider) {  
    return new AppointmentDao_MembersInjector(databaseHelperProvider);
  }

  @Override
  public void injectMembers(AppointmentDao instance) {  
    // A null target is rejected with a NullPointerException before the provider is asked for a
    // helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
