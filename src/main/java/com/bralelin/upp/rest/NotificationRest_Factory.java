/*
 * Supplies NotificationRest objects to Dagger: each get() call builds a fresh instance with the
 * no-arg constructor and passes it through the stored members injector, which fills its fields
 * before the same instance is returned. create is the static entry point that wraps a given
 * injector in a new factory.
 */
package com.bralelin.upp.rest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NotificationRest_Factory implements Factory<NotificationRest> {
  private final MembersInjector<NotificationRest> notificationRestMembersInjector;

  public NotificationRest_Factory(MembersInjector<NotificationRest> notificationRestMembersInjector) {  
    // The assert is evaluated only when the JVM runs with assertions enabled.
    assert notificationRestMembersInjector != null;
    this.notificationRestMembersInjector = notificationRestMembersInjector;
  }

  @Override
  public NotificationRest get() {  
    return MembersInjectors.injectMembers(
        notificationRestMembersInjector, new NotificationRest());
  }

  public static Factory<NotificationRest> create(
      MembersInjector<NotificationRest> notificationRestMembersInjector) {  
    return new NotificationRest_Factory(notificationRestMembersInjector);
  }
}
