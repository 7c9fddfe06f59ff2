/*
 * Sets UserSettingsDao's databaseHelper field from a Provider. create wraps the provider in a new
 * injector. UserSettingsDao_Factory runs injectMembers on each DAO it builds, so save, which goes
 * through saveOrUpdate, has a helper by the time it can be called.
 */
package com.bralelin.upp.dao;

import com.bralelin.upp.data.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserSettingsDao_MembersInjector implements MembersInjector<UserSettingsDao> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public UserSettingsDao_MembersInjector(Provider<DatabaseHelper> databaseHelperProvider) {
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<UserSettingsDao> create(
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new UserSettingsDao_MembersInjector(databaseHelperProvider);
  }

  @Override
  public void injectMembers(UserSettingsDao instance) {
    // A null target is rejected with an explicit message before the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injected instance; sharing of the helper depends on its
    // scope.
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
