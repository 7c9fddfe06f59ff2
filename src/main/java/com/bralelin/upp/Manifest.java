package com.bralelin.upp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission name scoped to the application id com.bralelin.konigg.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.bralelin.konigg.permission.C2D_MESSAGE";
  }
}
