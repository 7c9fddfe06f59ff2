/*
 * Builds CrashReportingTree instances for dependency injection. Each get asks the provider for a
 * SecurityContext and constructs a new tree with it. It then runs the members injector on that
 * tree before returning it.
 */
package com.bralelin.upp.exception;

import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CrashReportingTree_Factory implements Factory<CrashReportingTree> {
  private final MembersInjector<CrashReportingTree> crashReportingTreeMembersInjector;
  private final Provider<SecurityContext> securityContextProvider;

  public CrashReportingTree_Factory(MembersInjector<CrashReportingTree> crashReportingTreeMembersInjector, Provider<SecurityContext> securityContextProvider) {  
    // These asserts check only when the JVM has assertions enabled; otherwise null providers are
    // accepted and fail later in get.
    assert crashReportingTreeMembersInjector != null;
    this.crashReportingTreeMembersInjector = crashReportingTreeMembersInjector;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
  }

  @Override
  public CrashReportingTree get() {  
    // This factory keeps no instance of its own, so each call constructs a fresh tree.
    return MembersInjectors.injectMembers(crashReportingTreeMembersInjector, new CrashReportingTree(securityContextProvider.get()));
  }

  public static Factory<CrashReportingTree> create(MembersInjector<CrashReportingTree> crashReportingTreeMembersInjector, Provider<SecurityContext> securityContextProvider) {  
    return new CrashReportingTree_Factory(crashReportingTreeMembersInjector, securityContextProvider);
  }
}
