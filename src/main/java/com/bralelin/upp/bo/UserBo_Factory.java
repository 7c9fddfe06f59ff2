/*
 * Builds UserBo objects from seven injected providers. The constructor only stores the providers.
 * Each get() call asks every provider for a value and passes the seven values to a new UserBo in
 * constructor order, so two calls give two separate UserBo objects. create() is a static
 * alternative to the constructor and returns the result typed as Factory<UserBo>.
 */
package com.bralelin.upp.bo;

import android.content.Context;

import com.bralelin.upp.dao.AppointmentDao;
import com.bralelin.upp.dao.UserDao;
import com.bralelin.upp.data.DatabaseHelper;
import com.bralelin.upp.rest.UserRest;
import com.bralelin.upp.rest.UserRxRest;
import com.bralelin.upp.security.SecurityContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserBo_Factory implements Factory<UserBo> {
  private final Provider<UserRest> userRestProvider;

  private final Provider<UserRxRest> userRxRestProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<AppointmentDao> appointmentDaoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Context> contextProvider;

  public UserBo_Factory(
      Provider<UserRest> userRestProvider,
      Provider<UserRxRest> userRxRestProvider,
      Provider<UserDao> userDaoProvider,
      Provider<AppointmentDao> appointmentDaoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Context> contextProvider) {
    // These null checks are Java asserts and run only when assertions are enabled; otherwise a
    // null provider is stored here and fails later with a NullPointerException when get() is
    // called.
    assert userRestProvider != null;
    this.userRestProvider = userRestProvider;
    assert userRxRestProvider != null;
    this.userRxRestProvider = userRxRestProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert appointmentDaoProvider != null;
    this.appointmentDaoProvider = appointmentDaoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserBo get() {
    // Providers are read at every call rather than at construction, so each UserBo receives
    // whatever the providers return at that moment.
    return new UserBo(
        userRestProvider.get(),
        userRxRestProvider.get(),
        userDaoProvider.get(),
        appointmentDaoProvider.get(),
        securityContextProvider.get(),
        databaseHelperProvider.get(),
        contextProvider.get());
  }

  /**
   * Takes the same arguments in the same order as the constructor and adds no checks of its own.
   */
  public static Factory<UserBo> create(
      Provider<UserRest> userRestProvider,
      Provider<UserRxRest> userRxRestProvider,
      Provider<UserDao> userDaoProvider,
      Provider<AppointmentDao> appointmentDaoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Context> contextProvider) {
    return new UserBo_Factory(
        userRestProvider,
        userRxRestProvider,
        userDaoProvider,
        appointmentDaoProvider,
        securityContextProvider,
        databaseHelperProvider,
        contextProvider);
  }
}
