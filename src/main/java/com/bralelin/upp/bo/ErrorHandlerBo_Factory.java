/*
 * Makes a new ErrorHandlerBo on every get() from the Gson its provider returns. It keeps no
 * instance itself.
 */
package com.bralelin.upp.bo;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorHandlerBo_Factory implements Factory<ErrorHandlerBo> {
  private final Provider<Gson> gsonProvider;

  public ErrorHandlerBo_Factory(
      Provider<Gson> gsonProvider) {
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ErrorHandlerBo get() {
    // Gson is fetched on each call, so the provider decides whether all instances share one Gson.
    return new ErrorHandlerBo(
        gsonProvider.get());
  }

  public static Factory<ErrorHandlerBo> create(
      Provider<Gson> gsonProvider) {
    return new ErrorHandlerBo_Factory(
        gsonProvider);
  }
}
