package com.bralelin.upp.dao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory whose get() builds a fresh ServiceCategoryDao on each call and hands it to the
 * members injector. The returned DAO therefore already has databaseHelper assigned.
 */
public final class ServiceCategoryDao_Factory implements Factory<ServiceCategoryDao> {
  private final MembersInjector<ServiceCategoryDao> serviceCategoryDaoMembersInjector;

  public ServiceCategoryDao_Factory(
      MembersInjector<ServiceCategoryDao> serviceCategoryDaoMembersInjector) {  
    assert serviceCategoryDaoMembersInjector != null;
    this.serviceCategoryDaoMembersInjector = serviceCategoryDaoMembersInjector;
  }

  @Override
  public ServiceCategoryDao get() {  
    // The injector receives the new instance before it is returned, so callers never see a DAO
    // without its helper.
    return MembersInjectors.injectMembers(
        serviceCategoryDaoMembersInjector, new ServiceCategoryDao());
  }

  public static Factory<ServiceCategoryDao> create(
      MembersInjector<ServiceCategoryDao> serviceCategoryDaoMembersInjector) {  
    return new ServiceCategoryDao_Factory(serviceCategoryDaoMembersInjector);
  }
}
