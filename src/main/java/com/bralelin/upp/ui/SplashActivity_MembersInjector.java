/*
 * Sets the userBo and securityContext fields of SplashActivity from two Dagger Providers, in that
 * order. injectMembers throws NullPointerException for a null activity and takes a new get() from
 * each provider on every call. injectUserBo and injectSecurityContext each set one field without
 * the null check. The constructor's asserts on both providers only apply when assertions are
 * enabled.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<UserBo> userBoProvider;
  private final Provider<SecurityContext> securityContextProvider;

  public SplashActivity_MembersInjector(Provider<UserBo> userBoProvider, Provider<SecurityContext> securityContextProvider) {  
    assert userBoProvider != null;
    this.userBoProvider = userBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<UserBo> userBoProvider, Provider<SecurityContext> securityContextProvider) {  
      return new SplashActivity_MembersInjector(userBoProvider, securityContextProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are filled before onCreate continues, which onStart relies on when it reads
    // securityContext.
    instance.userBo = userBoProvider.get();
    instance.securityContext = securityContextProvider.get();
  }

  public static void injectUserBo(SplashActivity instance, Provider<UserBo> userBoProvider) {
    instance.userBo = userBoProvider.get();
  }

  public static void injectSecurityContext(SplashActivity instance, Provider<SecurityContext> securityContextProvider) {
    instance.securityContext = securityContextProvider.get();
  }
}
