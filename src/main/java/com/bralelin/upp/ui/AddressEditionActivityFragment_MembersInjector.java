/*
 * Fills the two injected fields of AddressEditionActivityFragment from providers. The constructor,
 * or create, keeps one provider for AddressBo and one for LocationBo. injectMembers then asks each
 * provider for a value and stores it on the given fragment. The static helpers do the same for a
 * single field, using a provider passed in.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.AddressBo;
import com.bralelin.upp.bo.LocationBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressEditionActivityFragment_MembersInjector implements MembersInjector<AddressEditionActivityFragment> {
  private final Provider<AddressBo> addressBoProvider;
  private final Provider<LocationBo> locationBoProvider;

  public AddressEditionActivityFragment_MembersInjector(Provider<AddressBo> addressBoProvider, Provider<LocationBo> locationBoProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is accepted
    // here and fails later, when injectMembers calls it.
    assert addressBoProvider != null;
    this.addressBoProvider = addressBoProvider;
    assert locationBoProvider != null;
    this.locationBoProvider = locationBoProvider;
  }

  public static MembersInjector<AddressEditionActivityFragment> create(Provider<AddressBo> addressBoProvider, Provider<LocationBo> locationBoProvider) {  
      return new AddressEditionActivityFragment_MembersInjector(addressBoProvider, locationBoProvider);
  }

  @Override
  public void injectMembers(AddressEditionActivityFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether fragments share one object depends on the
    // providers.
    instance.addressBo = addressBoProvider.get();
    instance.locationBo = locationBoProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check the instance for null.
   */
  public static void injectAddressBo(AddressEditionActivityFragment instance, Provider<AddressBo> addressBoProvider) {
    instance.addressBo = addressBoProvider.get();
  }

  public static void injectLocationBo(AddressEditionActivityFragment instance, Provider<LocationBo> locationBoProvider) {
    instance.locationBo = locationBoProvider.get();
  }
}
