/*
 * Produces the OkHttpClient binding: get() first gets a RestInterceptor from its provider, passes
 * it to AppModule.okHttpClient() and returns the result, throwing a NullPointerException if the
 * module returns null. The interceptor is fetched on every call, so its own scoping decides
 * whether clients share one instance.
 */
package com.bralelin.upp.di;

import com.bralelin.upp.rest.interceptor.RestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;
  private final Provider<RestInterceptor> restInterceptorProvider;

  public AppModule_OkHttpClientFactory(AppModule module, Provider<RestInterceptor> restInterceptorProvider) {  
    assert module != null;
    this.module = module;
    assert restInterceptorProvider != null;
    this.restInterceptorProvider = restInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {  
    return Preconditions.checkNotNull(
        module.okHttpClient(restInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(AppModule module, Provider<RestInterceptor> restInterceptorProvider) {  
      return new AppModule_OkHttpClientFactory(module, restInterceptorProvider);
  }
}
