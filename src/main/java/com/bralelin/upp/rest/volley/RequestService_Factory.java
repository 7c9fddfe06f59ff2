/*
 * Dagger factory that builds a new RequestService each time get is called. Each get fetches a
 * fresh value from the four providers. The asserts reject null providers only when assertions are
 * enabled; otherwise a null provider fails later, inside get.
 */
package com.bralelin.upp.rest.volley;

import android.content.Context;

import com.google.gson.Gson;
import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.security.SecurityContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestService_Factory implements Factory<RequestService> {
  private final Provider<Gson> gsonProvider;
  private final Provider<AuthBo> authBoProvider;
  private final Provider<SecurityContext> securityContextProvider;
  private final Provider<Context> contextProvider;

  public RequestService_Factory(
      Provider<Gson> gsonProvider,
      Provider<AuthBo> authBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<Context> contextProvider) {
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert authBoProvider != null;
    this.authBoProvider = authBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Dependencies are fetched at call time, not when the factory is built.
   */
  @Override
  public RequestService get() {
    return new RequestService(
        gsonProvider.get(),
        authBoProvider.get(),
        securityContextProvider.get(),
        contextProvider.get());
  }

  /**
   * Static entry point that wraps the four providers, with the same effect as calling the
   * constructor.
   */
  public static Factory<RequestService> create(
      Provider<Gson> gsonProvider,
      Provider<AuthBo> authBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<Context> contextProvider) {  
    return new RequestService_Factory(
        gsonProvider, authBoProvider, securityContextProvider, contextProvider);
  }
}
