/*
 * Sets ServiceDao's databaseHelper field from a provider after construction; the factory runs it
 * on each new instance, and the provider is asked for a DatabaseHelper on every injection rather
 * than once.
 */
package com.bralelin.upp.dao;

import com.bralelin.upp.data.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceDao_MembersInjector implements MembersInjector<ServiceDao> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public ServiceDao_MembersInjector(Provider<DatabaseHelper> databaseHelperProvider) {
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<ServiceDao> create(Provider<DatabaseHelper> databaseHelperProvider) {
    return new ServiceDao_MembersInjector(databaseHelperProvider);
  }

  @Override
  public void injectMembers(ServiceDao instance) {
    // Fails fast with a clear message instead of a later field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the inherited field directly, so it must stay reachable from this package.
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
