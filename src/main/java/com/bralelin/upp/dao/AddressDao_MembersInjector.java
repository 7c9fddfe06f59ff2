/*
 * Sets the databaseHelper field of an AddressDao that already exists. AddressDao takes it by field
 * injection, not through its constructor, so AddressDao_Factory runs this right after new
 * AddressDao(). The helper is fetched from the provider on every injection.
 */
package com.bralelin.upp.dao;

import com.bralelin.upp.data.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressDao_MembersInjector implements MembersInjector<AddressDao> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public AddressDao_MembersInjector(Provider<DatabaseHelper> databaseHelperProvider) {
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<AddressDao> create(Provider<DatabaseHelper> databaseHelperProvider) {
    return new AddressDao_MembersInjector(databaseHelperProvider);
  }

  /**
   * Sets databaseHelper from the provider on an existing instance. A null instance throws
   * NullPointerException instead of being skipped.
   */
  @Override
  public void injectMembers(AddressDao instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so databaseHelper cannot be private.
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
