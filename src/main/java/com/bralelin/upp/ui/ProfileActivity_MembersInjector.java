/*
 * Fills five fields of ProfileActivity, three business objects, a DAO and a security context, each
 * from its own provider given at construction. create only wraps the constructor. injectMembers
 * rejects a null activity, then calls each provider's get once, in declaration order, and assigns
 * the result. The static injectUserBo sets only userBo and does no null check, so the other four
 * fields are set only through injectMembers. The providers are final, so one injector always draws
 * from the same five sources.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<AuthBo> authBoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<NotificationBo> notificationBoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<UserBo> userBoProvider;

  public ProfileActivity_MembersInjector(Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<UserBo> userBoProvider) {  
    // Each null check is a Java assert, which runs only when assertions are enabled. Without them
    // a null provider is stored and fails only when injectMembers calls get.
    assert authBoProvider != null;
    this.authBoProvider = authBoProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert notificationBoProvider != null;
    this.notificationBoProvider = notificationBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert userBoProvider != null;
    this.userBoProvider = userBoProvider;
  }

  public static MembersInjector<ProfileActivity> create(Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<UserBo> userBoProvider) {  
    return new ProfileActivity_MembersInjector(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, userBoProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks every provider again, so injecting twice replaces all five fields with
    // whatever the providers return at that moment.
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    instance.securityContext = securityContextProvider.get();
    instance.userBo = userBoProvider.get();
  }

  /**
   * Skips the null check of injectMembers; a null instance fails with a plain NullPointerException
   * at the assignment.
   */
  public static void injectUserBo(ProfileActivity instance, Provider<UserBo> userBoProvider) {
    instance.userBo = userBoProvider.get();
  }
}
