/*
 * Supplies the EventBus binding by calling AppModule.eventBus() on each get(). Whether callers
 * share one bus depends on what that method returns.
 */
package com.bralelin.upp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class AppModule_EventBusFactory implements Factory<EventBus> {
  private final AppModule module;

  public AppModule_EventBusFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    // A null return throws NullPointerException here instead of reaching the class being injected.
    return Preconditions.checkNotNull(
        module.eventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(AppModule module) {
      return new AppModule_EventBusFactory(module);
  }
}
