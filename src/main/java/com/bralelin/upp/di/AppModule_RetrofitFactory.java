/*
 * Builds the Retrofit binding: each get() asks the Gson and OkHttpClient providers for instances
 * and calls AppModule.retrofit with both. The module method runs again on every call, because this
 * factory caches nothing.
 */
package com.bralelin.upp.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_RetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_RetrofitFactory(
      AppModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // The asserts only run with assertions enabled.
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Gson is fetched before the OkHttpClient, in the order of retrofit's parameters. A null
    // Retrofit throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.retrofit(gsonProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      AppModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
      return new AppModule_RetrofitFactory(module, gsonProvider, okHttpClientProvider);
  }
}
