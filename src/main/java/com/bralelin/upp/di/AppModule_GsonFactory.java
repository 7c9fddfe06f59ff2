/*
 * Supplies Gson by calling AppModule.gson() on each get(). A null result throws
 * NullPointerException, since the provider method is not @Nullable.
 */
package com.bralelin.upp.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GsonFactory implements Factory<Gson> {
  private final AppModule module;

  public AppModule_GsonFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.gson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(AppModule module) {
      return new AppModule_GsonFactory(module);
  }
}
