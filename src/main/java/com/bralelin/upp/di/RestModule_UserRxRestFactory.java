/*
 * Supplies UserRxRest objects through Dagger by passing a Retrofit from the provider to
 * RestModule.userRxRest on every get call.
 */
package com.bralelin.upp.di;

import com.bralelin.upp.rest.UserRxRest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestModule_UserRxRestFactory implements Factory<UserRxRest> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Null arguments are caught here only when Java assertions are enabled; otherwise they fail
   * later inside get.
   */
  public RestModule_UserRxRestFactory(RestModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserRxRest get() {
    // A null returned by the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.userRxRest(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserRxRest> create(
      RestModule module, Provider<Retrofit> retrofitProvider) {
    return new RestModule_UserRxRestFactory(module, retrofitProvider);
  }
}
