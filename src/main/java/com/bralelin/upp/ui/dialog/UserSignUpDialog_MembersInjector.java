/*
 * Fills the userBo field of a UserSignUpDialog from a Provider. injectMembers rejects a null
 * dialog, while the static injectUserBo skips that check. Both call get() on every injection.
 */
package com.bralelin.upp.ui.dialog;

import com.bralelin.upp.bo.UserBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserSignUpDialog_MembersInjector implements MembersInjector<UserSignUpDialog> {
  private final Provider<UserBo> userBoProvider;
  
  public UserSignUpDialog_MembersInjector(Provider<UserBo> userBoProvider) {  
    // This check only runs when JVM assertions are enabled.
    assert userBoProvider != null;
    this.userBoProvider = userBoProvider;
  }

  public static MembersInjector<UserSignUpDialog> create(Provider<UserBo> userBoProvider) {  
      return new UserSignUpDialog_MembersInjector(userBoProvider);
  }

  @Override
  public void injectMembers(UserSignUpDialog instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userBo = userBoProvider.get();
  }

  public static void injectUserBo(UserSignUpDialog instance, Provider<UserBo> userBoProvider) {  
    instance.userBo = userBoProvider.get();
  }
}
