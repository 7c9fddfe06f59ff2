/*
 * Sets UserKeyDao's databaseHelper field from a Provider. create wraps the provider in a new
 * injector. UserKeyDao_Factory calls injectMembers on each new instance, so the helper is in place
 * before any caller receives the DAO.
 */
package com.bralelin.upp.dao;

import com.bralelin.upp.data.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserKeyDao_MembersInjector implements MembersInjector<UserKeyDao> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public UserKeyDao_MembersInjector(Provider<DatabaseHelper> databaseHelperProvider) {
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<UserKeyDao> create(Provider<DatabaseHelper> databaseHelperProvider) {
    return new UserKeyDao_MembersInjector(databaseHelperProvider);
  }

  @Override
  public void injectMembers(UserKeyDao instance) {
    // A null target is rejected with an explicit message before the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injected instance; sharing of the helper depends on its
    // scope.
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
