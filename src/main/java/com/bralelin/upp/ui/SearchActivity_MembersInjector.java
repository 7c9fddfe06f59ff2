/*
 * Fills the injectable fields of a SearchActivity from five providers kept in final fields. It
 * works the same way as the other members injectors: providers come in through create or the
 * constructor, and injectMembers copies one value from each into the activity's package-visible
 * fields. The difference is that the fifth field filled here is userBo.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.bo.NotificationBo;
import com.bralelin.upp.bo.UserBo;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<AuthBo> authBoProvider;
  private final Provider<UserDao> userDaoProvider;
  private final Provider<NotificationBo> notificationBoProvider;
  private final Provider<SecurityContext> securityContextProvider;
  private final Provider<UserBo> userBoProvider;

  public SearchActivity_MembersInjector(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<UserBo> userBoProvider) {  
    // These checks only run when assertions are enabled; without them a null provider is stored
    // and only fails later inside injectMembers.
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

  public static MembersInjector<SearchActivity> create(
      Provider<AuthBo> authBoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<NotificationBo> notificationBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<UserBo> userBoProvider) {  
    return new SearchActivity_MembersInjector(authBoProvider, userDaoProvider, notificationBoProvider, securityContextProvider, userBoProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // Throws before touching any provider, so a null target causes no get() calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authBo = authBoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.notificationBo = notificationBoProvider.get();
    instance.securityContext = securityContextProvider.get();
    // SearchActivity reads userBo in onCreate right after injecting, so this field has to be set
    // by then.
    instance.userBo = userBoProvider.get();
  }

  /**
   * Sets userBo alone from the provider the caller passes, without needing an injector instance.
   */
  public static void injectUserBo(SearchActivity instance, Provider<UserBo> userBoProvider) {
    instance.userBo = userBoProvider.get();
  }
}
