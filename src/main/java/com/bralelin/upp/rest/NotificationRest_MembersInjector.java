/*
 * Fills the requestService, gson and securityContext fields of an already constructed
 * NotificationRest, taking each value from its own provider. NotificationRest_Factory calls
 * injectMembers right after construction, so those fields are set before any caller receives the
 * object. Each injection asks every provider anew, so whether instances are shared depends on the
 * providers passed in.
 */
package com.bralelin.upp.rest;

import com.google.gson.Gson;
import com.bralelin.upp.rest.volley.RequestService;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationRest_MembersInjector
    implements MembersInjector<NotificationRest> {
  private final Provider<RequestService> requestServiceProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<SecurityContext> securityContextProvider;

  public NotificationRest_MembersInjector(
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

  public static MembersInjector<NotificationRest> create(
      Provider<RequestService> requestServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<SecurityContext> securityContextProvider) {  
    return new NotificationRest_MembersInjector(
        requestServiceProvider, gsonProvider, securityContextProvider);
  }

  @Override
  public void injectMembers(NotificationRest instance) {  
    // A null target fails at once with a NullPointerException, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.requestService = requestServiceProvider.get();
    instance.gson = gsonProvider.get();
    instance.securityContext = securityContextProvider.get();
  }
}
