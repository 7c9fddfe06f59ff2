/*
 * Two gender constants, FEMALE and MALE, with no data attached.
 */
package com.bralelin.upp.enums;

public enum Gender
{
    FEMALE,
    MALE;
}
