package com.bralelin.upp.bo;

import dagger.internal.Factory;

/**
 * TimeZoneBo has no dependencies, so one stateless instance of this factory serves every caller.
 */
public enum TimeZoneBo_Factory implements Factory<TimeZoneBo> {
  INSTANCE;

  @Override
  public TimeZoneBo get() {
    return new TimeZoneBo();
  }

  public static Factory<TimeZoneBo> create() {
    return INSTANCE;
  }
}
