/*
 * Builds UserRest instances for Dagger. get() calls the no-argument constructor and then passes
 * the new object to the stored MembersInjector, so the object it returns already has its fields
 * filled. create() wraps an injector in a new factory.
 */
package com.bralelin.upp.rest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserRest_Factory implements Factory<UserRest> {
  private final MembersInjector<UserRest> userRestMembersInjector;

  public UserRest_Factory(MembersInjector<UserRest> userRestMembersInjector) {
    assert userRestMembersInjector != null;
    this.userRestMembersInjector = userRestMembersInjector;
  }

  @Override
  public UserRest get() {
    return MembersInjectors.injectMembers(userRestMembersInjector, new UserRest());
  }

  public static Factory<UserRest> create(MembersInjector<UserRest> userRestMembersInjector) {
    return new UserRest_Factory(userRestMembersInjector);
  }
}
