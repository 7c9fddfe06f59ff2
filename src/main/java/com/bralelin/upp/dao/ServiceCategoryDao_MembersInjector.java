package com.bralelin.upp.dao;

import com.bralelin.upp.data.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that assigns databaseHelper on an existing ServiceCategoryDao from the
 * Provider on each call.
 */
public final class ServiceCategoryDao_MembersInjector implements MembersInjector<ServiceCategoryDao> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public ServiceCategoryDao_MembersInjector(Provider<DatabaseHelper> databaseHelperProvider) {  
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<ServiceCategoryDao> create(
      Provider<DatabaseHelper> databaseHelperProvider) {  
    return new ServiceCategoryDao_MembersInjector(databaseHelperProvider);
  }

  @Override
  public void injectMembers(ServiceCategoryDao instance) {  
    // A null target fails here with a NullPointerException, before the provider is asked for a
    // helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
