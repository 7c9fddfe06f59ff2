/*
 * Builds PostBo instances for Dagger: each get() takes a PostRest from the provider and creates a
 * new PostBo, and the null assert runs only when assertions are enabled.
 */
package com.bralelin.upp.bo;

import com.bralelin.upp.rest.PostRest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostBo_Factory implements Factory<PostBo> {
  private final Provider<PostRest> restProvider;

  public PostBo_Factory(Provider<PostRest> restProvider) {
    assert restProvider != null;
    this.restProvider = restProvider;
  }

  @Override
  public PostBo get() {
    return new PostBo(restProvider.get());
  }

  public static Factory<PostBo> create(Provider<PostRest> restProvider) {
    return new PostBo_Factory(restProvider);
  }
}
