/*
 * Dagger members injector that assigns databaseHelper on an existing NotificationDao from the
 * Provider each time it is invoked.
 */
package com.bralelin.upp.dao;

import com.bralelin.upp.data.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationDao_MembersInjector implements MembersInjector<NotificationDao> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public NotificationDao_MembersInjector(Provider<DatabaseHelper> databaseHelperProvider) {  
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<NotificationDao> create(Provider<DatabaseHelper> databaseHelperProvider) {  
    return new NotificationDao_MembersInjector(databaseHelperProvider);
  }

  @Override
  public void injectMembers(NotificationDao instance) {  
    // A null target fails here with a NullPointerException before the provider is asked for a
    // helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
