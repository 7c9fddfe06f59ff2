package com.bralelin.upp.rest;

import com.google.gson.Gson;
import com.bralelin.upp.rest.volley.RequestService;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets AppointmentRest's inherited request service, Gson and security context fields from three
 * providers. It holds no state besides those providers, so each injection reads them anew.
 */
public final class AppointmentRest_MembersInjector
    implements MembersInjector<AppointmentRest> {
  private final Provider<RequestService> requestServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SecurityContext> securityContextProvider;

  /**
   * Null providers are caught here only when assertions are enabled; otherwise the null is stored
   * and fails at the first injectMembers call.
   */
  public AppointmentRest_MembersInjector(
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

  public static MembersInjector<AppointmentRest> create(
      Provider<RequestService> requestServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<SecurityContext> securityContextProvider) {
    return new AppointmentRest_MembersInjector(
        requestServiceProvider, gsonProvider, securityContextProvider);
  }

  /**
   * A null instance gets a NullPointerException with an explanatory message. Otherwise each
   * provider's get() runs once, in the order request service, Gson, security context.
   */
  @Override
  public void injectMembers(AppointmentRest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.requestService = requestServiceProvider.get();
    instance.gson = gsonProvider.get();
    instance.securityContext = securityContextProvider.get();
  }
}
