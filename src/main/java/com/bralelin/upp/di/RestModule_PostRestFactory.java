/*
 * Supplies PostRest objects through Dagger: each get asks the Retrofit provider for an instance
 * and hands it to RestModule.postRest.
 */
package com.bralelin.upp.di;

import com.bralelin.upp.rest.PostRest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestModule_PostRestFactory implements Factory<PostRest> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * The null checks are Java asserts, so they run only when assertions are enabled; otherwise a
   * null argument fails later inside get.
   */
  public RestModule_PostRestFactory(RestModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostRest get() {
    // A null returned by the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.postRest(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostRest> create(RestModule module, Provider<Retrofit> retrofitProvider) {
    return new RestModule_PostRestFactory(module, retrofitProvider);
  }
}
