/*
 * Supplies the professionals fragment's ProfessionalsBo field from a Dagger provider. create or
 * the constructor keeps the provider, and injectMembers rejects a null fragment, then assigns a
 * freshly fetched instance. injectProfessionalsBo does the same assignment with a provider passed
 * in.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.ProfessionalsBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfessionalsActivityFragment_MembersInjector implements MembersInjector<ProfessionalsActivityFragment> {
  private final Provider<ProfessionalsBo> professionalsBoProvider;

  public ProfessionalsActivityFragment_MembersInjector(Provider<ProfessionalsBo> professionalsBoProvider) {
    // Checked only when Java assertions are enabled.
    assert professionalsBoProvider != null;
    this.professionalsBoProvider = professionalsBoProvider;
  }

  public static MembersInjector<ProfessionalsActivityFragment> create(Provider<ProfessionalsBo> professionalsBoProvider) {
    return new ProfessionalsActivityFragment_MembersInjector(professionalsBoProvider);
  }

  @Override
  public void injectMembers(ProfessionalsActivityFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether instances are shared depends on its scope.
    instance.professionalsBo = professionalsBoProvider.get();
  }

  public static void injectProfessionalsBo(ProfessionalsActivityFragment instance, Provider<ProfessionalsBo> professionalsBoProvider) {
    instance.professionalsBo = professionalsBoProvider.get();
  }
}
