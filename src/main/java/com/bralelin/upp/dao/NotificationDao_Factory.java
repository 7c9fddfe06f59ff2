/*
 * Dagger factory whose get() creates a new NotificationDao on each call. It runs the members
 * injector on that DAO, so databaseHelper is set before the instance is returned.
 */
package com.bralelin.upp.dao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NotificationDao_Factory implements Factory<NotificationDao> {
  private final MembersInjector<NotificationDao> notificationDaoMembersInjector;

  public NotificationDao_Factory(MembersInjector<NotificationDao> notificationDaoMembersInjector) {  
    assert notificationDaoMembersInjector != null;
    this.notificationDaoMembersInjector = notificationDaoMembersInjector;
  }

  @Override
  public NotificationDao get() {  
    // MembersInjectors.injectMembers applies the injector to the instance and returns that same
    // instance.
    return MembersInjectors.injectMembers(
        notificationDaoMembersInjector, new NotificationDao());
  }

  public static Factory<NotificationDao> create(
      MembersInjector<NotificationDao> notificationDaoMembersInjector) {  
    return new NotificationDao_Factory(notificationDaoMembersInjector);
  }
}
