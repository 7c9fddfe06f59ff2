/*
 * Integer permission codes; NO_SOLICITATION is -1, the others run 0 to 3.
 */
package com.bralelin.upp.enums;

public interface ServicePermissionStatus
{
    int NO_SOLICITATION = -1;
    int PENDENT = 0;
    int ACCEPTED = 1;
    int DENIED = 2;
    int BLOCKED = 3;
}
