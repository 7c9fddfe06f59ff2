/*
 * Sets the fragment's userBo field from a provider. injectMembers does this for a whole instance
 * and rejects null, while the static injectUserBo sets the same field with no null check. Each
 * injection calls the provider's get once.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.UserBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivityFragment_MembersInjector implements MembersInjector<ProfileActivityFragment> {
  private final Provider<UserBo> userBoProvider;

  public ProfileActivityFragment_MembersInjector(Provider<UserBo> userBoProvider) {  
    // Java asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, at get.
    assert userBoProvider != null;
    this.userBoProvider = userBoProvider;
  }

  public static MembersInjector<ProfileActivityFragment> create(Provider<UserBo> userBoProvider) {  
    return new ProfileActivityFragment_MembersInjector(userBoProvider);
  }

  @Override
  public void injectMembers(ProfileActivityFragment instance) {  
    // A null instance fails here with a message, instead of at the field assignment below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userBo = userBoProvider.get();
  }

  public static void injectUserBo(ProfileActivityFragment instance, Provider<UserBo> userBoProvider) {
    instance.userBo = userBoProvider.get();
  }
}
