/*
 * Dagger members injector that fills the two business-object fields of a ServiceDetailMainFragment
 * from providers held since construction. injectMembers sets both fields from whatever each
 * provider's get returns at that call, so calling it again replaces them. The static inject
 * methods set one field at a time from a provider passed in, without needing an injector instance.
 */
package com.bralelin.upp.ui;

import com.bralelin.upp.bo.ServiceBo;
import com.bralelin.upp.bo.ServiceCategoryBo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceDetailMainFragment_MembersInjector implements MembersInjector<ServiceDetailMainFragment> {
  private final Provider<ServiceCategoryBo> serviceCategoryBoProvider;

  private final Provider<ServiceBo> serviceBoProvider;

  public ServiceDetailMainFragment_MembersInjector(Provider<ServiceCategoryBo> serviceCategoryBoProvider, Provider<ServiceBo> serviceBoProvider) {  
    // Assertions run only when the JVM enables them, so a null provider is otherwise stored and
    // fails later, at get.
    assert serviceCategoryBoProvider != null;
    this.serviceCategoryBoProvider = serviceCategoryBoProvider;  
    assert serviceBoProvider != null;
    this.serviceBoProvider = serviceBoProvider;
  }

  @Override
  public void injectMembers(ServiceDetailMainFragment instance) {  
    // A null target is rejected before either provider is queried, so no provider is asked for a
    // value that would be discarded.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Category is set before service; if a provider throws, the fields assigned before it keep
    // their new values.
    instance.serviceCategoryBo = serviceCategoryBoProvider.get();
    instance.serviceBo = serviceBoProvider.get();  
  }

  public static MembersInjector<ServiceDetailMainFragment> create(Provider<ServiceCategoryBo> serviceCategoryBoProvider, Provider<ServiceBo> serviceBoProvider) {  
    return new ServiceDetailMainFragment_MembersInjector(serviceCategoryBoProvider, serviceBoProvider);
  }
  
  public static void injectServiceCategoryBo(ServiceDetailMainFragment instance, Provider<ServiceCategoryBo> serviceCategoryBoProvider) {
    instance.serviceCategoryBo = serviceCategoryBoProvider.get();
  }  
  public static void injectServiceBo(ServiceDetailMainFragment instance, Provider<ServiceBo> serviceBoProvider) {
    instance.serviceBo = serviceBoProvider.get();
  }
}
