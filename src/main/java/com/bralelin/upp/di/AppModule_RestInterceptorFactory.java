/*
 * Produces the RestInterceptor binding. On each get() it fetches four dependencies (AuthBo, Gson,
 * SecurityContext and Context) from their providers and hands them, in that order, to
 * AppModule.restInterceptor(). A null result from the module is rejected with a
 * NullPointerException. create takes the same arguments in the same order and is a static shortcut
 * for the constructor.
 */
package com.bralelin.upp.di;

import android.content.Context;

import com.google.gson.Gson;
import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.rest.interceptor.RestInterceptor;
import com.bralelin.upp.security.SecurityContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_RestInterceptorFactory implements Factory<RestInterceptor> {
  private final AppModule module;
  private final Provider<AuthBo> authBoProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<SecurityContext> securityContextProvider;
  private final Provider<Context> contextProvider;

  /**
   * Each assert runs only when Java assertions are enabled; without them, a null provider is
   * stored and fails only when get() calls it.
   */
  public AppModule_RestInterceptorFactory(
      AppModule module, 
      Provider<AuthBo> authBoProvider, 
      Provider<Gson> gsonProvider, 
      Provider<SecurityContext> securityContextProvider, 
      Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert authBoProvider != null;
    this.authBoProvider = authBoProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RestInterceptor get() {  
    return Preconditions.checkNotNull(
        module.restInterceptor(authBoProvider.get(), gsonProvider.get(), securityContextProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RestInterceptor> create(
      AppModule module, 
      Provider<AuthBo> authBoProvider, 
      Provider<Gson> gsonProvider, 
      Provider<SecurityContext> securityContextProvider, 
      Provider<Context> contextProvider) {  
      return new AppModule_RestInterceptorFactory(module, authBoProvider, gsonProvider, securityContextProvider, contextProvider);
  }
}
