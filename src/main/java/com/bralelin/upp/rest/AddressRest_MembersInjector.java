/*
 * Fills the three fields AddressRest inherits from BaseRest, taking each value from its own
 * provider whenever an instance is injected.
 */
package com.bralelin.upp.rest;

import com.google.gson.Gson;
import com.bralelin.upp.rest.volley.RequestService;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressRest_MembersInjector implements MembersInjector<AddressRest> {
  private final Provider<RequestService> requestServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SecurityContext> securityContextProvider;

  /**
   * Each provider must be non-null. The asserts only catch a null when Java assertions are
   * enabled; otherwise a null provider fails later, with a NullPointerException, on the first
   * injection.
   */
  public AddressRest_MembersInjector(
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

  public static MembersInjector<AddressRest> create(
      Provider<RequestService> requestServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<SecurityContext> securityContextProvider) {
    return new AddressRest_MembersInjector(
        requestServiceProvider, gsonProvider, securityContextProvider);
  }

  /**
   * Rejects a null instance before touching any provider. It then calls get() once on each
   * provider per injection, so the object receives whatever each provider yields at that moment.
   */
  @Override
  public void injectMembers(AddressRest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.requestService = requestServiceProvider.get();
    instance.gson = gsonProvider.get();
    instance.securityContext = securityContextProvider.get();
  }
}
