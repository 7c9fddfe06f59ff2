/*
 * Dagger members injector that fills the two @Inject fields of GcmRegistrationIntentService from
 * their providers. injectMembers sets both fields in one call. The static helpers each set one
 * field on an existing instance. The service calls this through App's component in onCreate, so
 * both fields are set before onHandleIntent runs.
 */
package com.bralelin.upp.service;

import com.bralelin.upp.rest.UserRest;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GcmRegistrationIntentService_MembersInjector implements MembersInjector<GcmRegistrationIntentService> {
  private final Provider<UserRest> userRestProvider;
  private final Provider<SecurityContext> securityContextProvider;

  public GcmRegistrationIntentService_MembersInjector(Provider<UserRest> userRestProvider, Provider<SecurityContext> securityContextProvider) {  
    // These asserts act only when assertions are enabled; a null provider otherwise fails later,
    // at injection time.
    assert userRestProvider != null;
    this.userRestProvider = userRestProvider;  
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
  }

  public static MembersInjector<GcmRegistrationIntentService> create(Provider<UserRest> userRestProvider, Provider<SecurityContext> securityContextProvider) {  
      return new GcmRegistrationIntentService_MembersInjector(userRestProvider, securityContextProvider);
  }

  @Override
  public void injectMembers(GcmRegistrationIntentService instance) {
    // Fails at once with an explicit message instead of a bare NullPointerException on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are package-private, so this class, in the same package, assigns them directly;
    // get() is called once per injection for each field.
    instance.userRest = userRestProvider.get();  
    instance.securityContext = securityContextProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers do not check instance for null.
   */
  public static void injectUserRest(GcmRegistrationIntentService instance, Provider<UserRest> userRestProvider) {
    instance.userRest = userRestProvider.get();
  }

  public static void injectSecurityContext(GcmRegistrationIntentService instance, Provider<SecurityContext> securityContextProvider) {
    instance.securityContext = securityContextProvider.get();
  }
}
