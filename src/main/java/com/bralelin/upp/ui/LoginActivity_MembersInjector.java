/*
 * Sets the userBo field of a LoginActivity from a Provider of UserBo, either through an instance
 * made by create whose injectMembers is then called, or in one step with the static injectUserBo.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.UserBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<UserBo> userBoProvider;

  public LoginActivity_MembersInjector(Provider<UserBo> userBoProvider) {  
    assert userBoProvider != null;
    this.userBoProvider = userBoProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<UserBo> userBoProvider) {  
      return new LoginActivity_MembersInjector(userBoProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity is rejected before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userBo = userBoProvider.get();
  }

  public static void injectUserBo(LoginActivity instance, Provider<UserBo> userBoProvider) {
    instance.userBo = userBoProvider.get();
  }
}
