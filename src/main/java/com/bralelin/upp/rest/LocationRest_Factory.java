/*
 * Creates LocationRest instances for injection. Unlike the other factories in this package, the
 * constructor needs an Android Context, which get() takes from the context provider on each call
 * before passing the new object to the members injector.
 */
package com.bralelin.upp.rest;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LocationRest_Factory implements Factory<LocationRest> {
  private final MembersInjector<LocationRest> locationRestMembersInjector;

  private final Provider<Context> contextProvider;

  /**
   * Both arguments must be non-null, but only the asserts check this, and only when assertions are
   * enabled.
   */
  public LocationRest_Factory(
      MembersInjector<LocationRest> locationRestMembersInjector, Provider<Context> contextProvider) {
    assert locationRestMembersInjector != null;
    this.locationRestMembersInjector = locationRestMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationRest get() {
    return MembersInjectors.injectMembers(
        locationRestMembersInjector, new LocationRest(contextProvider.get()));
  }

  public static Factory<LocationRest> create(
      MembersInjector<LocationRest> locationRestMembersInjector, Provider<Context> contextProvider) {
    return new LocationRest_Factory(locationRestMembersInjector, contextProvider);
  }
}
