/*
 * Fills the fragment's three injected business-object fields from providers supplied at
 * construction. injectMembers asks each provider for an instance at call time, so the providers'
 * scoping decides whether fragments share instances. The static helpers each set one field from a
 * given provider.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AddressBo;
import com.bralelin.upp.bo.LocationBo;
import com.bralelin.upp.bo.ServiceBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceDetailLocationFragment_MembersInjector
    implements MembersInjector<ServiceDetailLocationFragment> {
  private final Provider<ServiceBo> serviceBoProvider;
  private final Provider<AddressBo> addressBoProvider;
  private final Provider<LocationBo> locationBoProvider;

  public ServiceDetailLocationFragment_MembersInjector(
      Provider<ServiceBo> serviceBoProvider,
      Provider<AddressBo> addressBoProvider,
      Provider<LocationBo> locationBoProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert serviceBoProvider != null;
    this.serviceBoProvider = serviceBoProvider;
    assert addressBoProvider != null;
    this.addressBoProvider = addressBoProvider;
    assert locationBoProvider != null;
    this.locationBoProvider = locationBoProvider;
  }

  public static MembersInjector<ServiceDetailLocationFragment> create(
      Provider<ServiceBo> serviceBoProvider,
      Provider<AddressBo> addressBoProvider,
      Provider<LocationBo> locationBoProvider) {
    return new ServiceDetailLocationFragment_MembersInjector(
        serviceBoProvider, addressBoProvider, locationBoProvider);
  }

  @Override
  public void injectMembers(ServiceDetailLocationFragment instance) {
    // A null target is rejected before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, one provider call each.
    instance.serviceBo = serviceBoProvider.get();
    instance.addressBo = addressBoProvider.get();
    instance.locationBo = locationBoProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check the instance for null.
   */
  public static void injectServiceBo(
      ServiceDetailLocationFragment instance, Provider<ServiceBo> serviceBoProvider) {
    instance.serviceBo = serviceBoProvider.get();
  }

  public static void injectAddressBo(
      ServiceDetailLocationFragment instance, Provider<AddressBo> addressBoProvider) {
    instance.addressBo = addressBoProvider.get();
  }

  public static void injectLocationBo(
      ServiceDetailLocationFragment instance, Provider<LocationBo> locationBoProvider) {
    instance.locationBo = locationBoProvider.get();
  }
}
