/*
 * Dagger members injector that sets databaseHelper on an existing BaseDao from a Provider. The
 * static injectDatabaseHelper does the same assignment without the null check for callers that
 * already hold both objects.
 */
package com.bralelin.upp.dao;

import com.bralelin.upp.data.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDao_MembersInjector implements MembersInjector<BaseDao> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public BaseDao_MembersInjector(Provider<DatabaseHelper> databaseHelperProvider) {  
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<BaseDao> create(Provider<DatabaseHelper> databaseHelperProvider) {  
    return new BaseDao_MembersInjector(databaseHelperProvider);
  }

  @Override
  public void injectMembers(BaseDao instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether injected DAOs share one helper depends on how
    // the Provider is scoped.
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static void injectDatabaseHelper(
      BaseDao instance, Provider<DatabaseHelper> databaseHelperProvider) {  
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
