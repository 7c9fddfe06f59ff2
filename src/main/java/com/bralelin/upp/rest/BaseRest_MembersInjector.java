/*
 * Sets BaseRest's three injectable fields. injectMembers fills all three at once from the stored
 * providers, while each static inject method fills one field from a provider passed in by the
 * caller.
 */
package com.bralelin.upp.rest;

import com.google.gson.Gson;
import com.bralelin.upp.rest.volley.RequestService;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseRest_MembersInjector implements MembersInjector<BaseRest> {
  private final Provider<RequestService> requestServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SecurityContext> securityContextProvider;

  /**
   * The non-null checks on the providers are asserts, so they run only when assertions are
   * enabled.
   */
  public BaseRest_MembersInjector(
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

  public static MembersInjector<BaseRest> create(
      Provider<RequestService> requestServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<SecurityContext> securityContextProvider) {
    return new BaseRest_MembersInjector(
        requestServiceProvider, gsonProvider, securityContextProvider);
  }

  /**
   * A null instance is refused with a NullPointerException before any provider is used. Each field
   * then gets a fresh get() from its provider, in the order request service, Gson, security
   * context.
   */
  @Override
  public void injectMembers(BaseRest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.requestService = requestServiceProvider.get();
    instance.gson = gsonProvider.get();
    instance.securityContext = securityContextProvider.get();
  }

  /**
   * Unlike injectMembers, the static helpers do not check the instance, so a null instance fails
   * with a plain NullPointerException at the field assignment.
   */
  public static void injectRequestService(
      BaseRest instance, Provider<RequestService> requestServiceProvider) {
    instance.requestService = requestServiceProvider.get();
  }

  public static void injectGson(BaseRest instance, Provider<Gson> gsonProvider) {
    instance.gson = gsonProvider.get();
  }

  public static void injectSecurityContext(
      BaseRest instance, Provider<SecurityContext> securityContextProvider) {
    instance.securityContext = securityContextProvider.get();
  }
}
