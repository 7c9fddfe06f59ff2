/*
 * Supplies UserSettingsRest objects to Dagger. get() constructs a fresh instance and then runs it
 * through the stored MembersInjector before returning it. create() is the static entry point that
 * wraps the injector in a factory.
 */
package com.bralelin.upp.rest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserSettingsRest_Factory implements Factory<UserSettingsRest> {
  private final MembersInjector<UserSettingsRest> userSettingsRestMembersInjector;

  public UserSettingsRest_Factory(MembersInjector<UserSettingsRest> userSettingsRestMembersInjector) {
    assert userSettingsRestMembersInjector != null;
    this.userSettingsRestMembersInjector = userSettingsRestMembersInjector;
  }

  @Override
  public UserSettingsRest get() {
    return MembersInjectors.injectMembers(userSettingsRestMembersInjector, new UserSettingsRest());
  }

  public static Factory<UserSettingsRest> create(MembersInjector<UserSettingsRest> userSettingsRestMembersInjector) {
    return new UserSettingsRest_Factory(userSettingsRestMembersInjector);
  }
}
