/*
 * Builds a new ProfessionalsBo from the ProfessionalsRest provider on each get(); create is a
 * static shortcut for the constructor, and the null assert runs only when assertions are enabled.
 */
package com.bralelin.upp.bo;

import com.bralelin.upp.rest.ProfessionalsRest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfessionalsBo_Factory implements Factory<ProfessionalsBo> {
  private final Provider<ProfessionalsRest> professionalsRestProvider;

  public ProfessionalsBo_Factory(Provider<ProfessionalsRest> professionalsRestProvider) {
    assert professionalsRestProvider != null;
    this.professionalsRestProvider = professionalsRestProvider;
  }

  @Override
  public ProfessionalsBo get() {
    return new ProfessionalsBo(professionalsRestProvider.get());
  }

  public static Factory<ProfessionalsBo> create(Provider<ProfessionalsRest> professionalsRestProvider) {
    return new ProfessionalsBo_Factory(professionalsRestProvider);
  }
}
