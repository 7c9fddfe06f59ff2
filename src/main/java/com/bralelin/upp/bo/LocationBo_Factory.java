/*
 * Makes a new LocationBo on each get() from the LocationRest its provider supplies. It caches
 * nothing, so sharing one LocationBo is left to whatever wraps this factory.
 */
package com.bralelin.upp.bo;

import com.bralelin.upp.rest.LocationRest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationBo_Factory implements Factory<LocationBo> {
  private final Provider<LocationRest> locationRestProvider;

  public LocationBo_Factory(
      Provider<LocationRest> locationRestProvider) {
    // An assert only: with assertions off, a null provider is kept.
    assert locationRestProvider != null;
    this.locationRestProvider = locationRestProvider;
  }

  @Override
  public LocationBo get() {
    return new LocationBo(
        locationRestProvider.get());
  }

  public static Factory<LocationBo> create(
      Provider<LocationRest> locationRestProvider) {
    return new LocationBo_Factory(
        locationRestProvider);
  }
}
