package com.bralelin.upp.bo;

import dagger.internal.Factory;

/**
 * AndroidNotificationBo has no dependencies, so one stateless instance of this factory serves every caller.
 */
public enum AndroidNotificationBo_Factory implements Factory<AndroidNotificationBo> {
  INSTANCE;

  @Override
  public AndroidNotificationBo get() {
    return new AndroidNotificationBo();
  }

  public static Factory<AndroidNotificationBo> create() {
    return INSTANCE;
  }
}
