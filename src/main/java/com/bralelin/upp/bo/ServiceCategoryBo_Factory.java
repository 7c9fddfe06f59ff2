/*
 * Builds ServiceCategoryBo for Dagger from two providers, fetching the DAO and security context
 * from them on every get call.
 */
package com.bralelin.upp.bo;

import com.bralelin.upp.dao.ServiceCategoryDao;
import com.bralelin.upp.security.SecurityContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceCategoryBo_Factory implements Factory<ServiceCategoryBo> {
    private final Provider<ServiceCategoryDao> serviceCategoryDaoProvider;

    private final Provider<SecurityContext> securityContextProvider;

    public ServiceCategoryBo_Factory(
            Provider<ServiceCategoryDao> serviceCategoryDaoProvider,
            Provider<SecurityContext> securityContextProvider) {
        // Checked only when assertions are enabled.
        assert serviceCategoryDaoProvider != null;
        this.serviceCategoryDaoProvider = serviceCategoryDaoProvider;
        assert securityContextProvider != null;
        this.securityContextProvider = securityContextProvider;
    }

    @Override
    public ServiceCategoryBo get() {
        // Returns a new instance per call; the providers decide whether the dependencies are
        // shared.
        return new ServiceCategoryBo(serviceCategoryDaoProvider.get(), securityContextProvider.get());
    }

    public static Factory<ServiceCategoryBo> create(
            Provider<ServiceCategoryDao> serviceCategoryDaoProvider,
            Provider<SecurityContext> securityContextProvider) {
        return new ServiceCategoryBo_Factory(serviceCategoryDaoProvider, securityContextProvider);
    }
}
