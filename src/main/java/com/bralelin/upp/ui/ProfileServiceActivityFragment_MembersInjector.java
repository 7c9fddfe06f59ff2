/*
 * Fills five fields of ProfileServiceActivityFragment from providers given at construction: an
 * Android Context, a security context and three business objects for appointments, service
 * permissions and services. create only wraps the constructor. injectMembers rejects a null
 * fragment, then calls each provider's get once, in declaration order, and assigns the result.
 * Each static inject method sets a single field from a provider passed in at the call, with no
 * null check and without touching the other four fields. The providers are final, so one injector
 * always draws from the same five sources.
 */
package com.bralelin.upp.ui;

import android.content.Context;

import com.bralelin.upp.bo.AppointmentBo;
import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.ServicePermissionBo;
import com.bralelin.upp.security.SecurityContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileServiceActivityFragment_MembersInjector implements MembersInjector<ProfileServiceActivityFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<AppointmentBo> appointmentBoProvider;

  private final Provider<SecurityContext> securityContextProvider;

  private final Provider<ServicePermissionBo> servicePermissionBoProvider;

  private final Provider<ServiceBo> serviceBoProvider;

  public ProfileServiceActivityFragment_MembersInjector(Provider<Context> contextProvider,
      Provider<AppointmentBo> appointmentBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<ServicePermissionBo> servicePermissionBoProvider,
      Provider<ServiceBo> serviceBoProvider) {  
    // Each null check is a Java assert, which runs only when assertions are enabled. Without them
    // a null provider is accepted here and fails only when get is called.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appointmentBoProvider != null;
    this.appointmentBoProvider = appointmentBoProvider;
    assert securityContextProvider != null;
    this.securityContextProvider = securityContextProvider;
    assert servicePermissionBoProvider != null;
    this.servicePermissionBoProvider = servicePermissionBoProvider;
    assert serviceBoProvider != null;
    this.serviceBoProvider = serviceBoProvider;
  }

  public static MembersInjector<ProfileServiceActivityFragment> create(Provider<Context> contextProvider,
      Provider<AppointmentBo> appointmentBoProvider,
      Provider<SecurityContext> securityContextProvider,
      Provider<ServicePermissionBo> servicePermissionBoProvider,
      Provider<ServiceBo> serviceBoProvider) {  
    return new ProfileServiceActivityFragment_MembersInjector(contextProvider, appointmentBoProvider, securityContextProvider, servicePermissionBoProvider, serviceBoProvider);
  }

  @Override
  public void injectMembers(ProfileServiceActivityFragment instance) {  
    // A null fragment fails here with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks every provider again, so injecting twice replaces all five fields with
    // whatever the providers return at that moment.
    instance.context = contextProvider.get();
    instance.appointmentBo = appointmentBoProvider.get();
    instance.securityContext = securityContextProvider.get();
    instance.servicePermissionBo = servicePermissionBoProvider.get();
    instance.serviceBo = serviceBoProvider.get();
  }

  /**
   * Like the other static setters below, it calls get on the passed provider on every call, and a
   * null instance fails at the assignment.
   */
  public static void injectContext(ProfileServiceActivityFragment instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectAppointmentBo(ProfileServiceActivityFragment instance, Provider<AppointmentBo> appointmentBoProvider) {
    instance.appointmentBo = appointmentBoProvider.get();
  }

  public static void injectSecurityContext(ProfileServiceActivityFragment instance, Provider<SecurityContext> securityContextProvider) {
    instance.securityContext = securityContextProvider.get();
  }

  public static void injectServicePermissionBo(ProfileServiceActivityFragment instance, Provider<ServicePermissionBo> servicePermissionBoProvider) {
    instance.servicePermissionBo = servicePermissionBoProvider.get();
  }

  public static void injectServiceBo(ProfileServiceActivityFragment instance, Provider<ServiceBo> serviceBoProvider) {
    instance.serviceBo = serviceBoProvider.get();
  }
}
