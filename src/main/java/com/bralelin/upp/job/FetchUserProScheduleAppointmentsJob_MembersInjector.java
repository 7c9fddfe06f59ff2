/*
 * Sets the two injected fields of a FetchUserProScheduleAppointmentsJob from providers, either
 * together in injectMembers or singly through the static helpers, and asks each provider again on
 * every call. These direct field writes depend on the fields keeping package access within this
 * package.
 */
package com.bralelin.upp.job;

import com.bralelin.upp.bo.AppointmentBo;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FetchUserProScheduleAppointmentsJob_MembersInjector implements MembersInjector<FetchUserProScheduleAppointmentsJob> {
  private final Provider<AppointmentBo> appointmentBoProvider;
  private final Provider<EventBus> eventBusProvider;

  public FetchUserProScheduleAppointmentsJob_MembersInjector(Provider<AppointmentBo> appointmentBoProvider, Provider<EventBus> eventBusProvider) {  
    // Checked only when assertions are enabled.
    assert appointmentBoProvider != null;
    this.appointmentBoProvider = appointmentBoProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<FetchUserProScheduleAppointmentsJob> create(Provider<AppointmentBo> appointmentBoProvider, Provider<EventBus> eventBusProvider) {  
      return new FetchUserProScheduleAppointmentsJob_MembersInjector(appointmentBoProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(FetchUserProScheduleAppointmentsJob instance) {  
    // Rejects a null job with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are overwritten even if they are already set.
    instance.appointmentBo = appointmentBoProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Replaces only appointmentBo and leaves eventBus as it is.
   */
  public static void injectAppointmentBo(FetchUserProScheduleAppointmentsJob instance, Provider<AppointmentBo> appointmentBoProvider) {
    instance.appointmentBo = appointmentBoProvider.get();
  }

  public static void injectEventBus(FetchUserProScheduleAppointmentsJob instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
