package com.bralelin.upp.rest;

import com.google.gson.Gson;
import com.bralelin.upp.rest.volley.RequestService;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets LocationRest's inherited request service, Gson and security context fields from three
 * providers, once per injected instance.
 */
public final class LocationRest_MembersInjector implements MembersInjector<LocationRest> {
  private final Provider<RequestService> requestServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SecurityContext> securityContextProvider;

  /**
   * A null provider trips an assert only when assertions are on; otherwise it is kept and fails
   * with a NullPointerException on the first injection.
   */
  public LocationRest_MembersInjector(
      Provider<RequestService> requestServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<SecurityContext> securityContextProvider) {
    assert requestServiceProvider != null;
    this.requestServiceProvider = requestServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
  }

  public static MembersInjector<LocationRest> create(
      Provider<RequestService> requestServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<SecurityContext> securityContextProvider) {
    return new LocationRest_MembersInjector(
        requestServiceProvider, gsonProvider, securityContextProvider);
  }

  /**
   * Checks the instance for null first, so a null reference fails with a clear message instead of
   * at a field write. It then assigns each field from its provider's get().
   */
  @Override
  public void injectMembers(LocationRest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.requestService = requestServiceProvider.get();
    instance.gson = gsonProvider.get();
    instance.securityContext = securityContextProvider.get();
  }
}
