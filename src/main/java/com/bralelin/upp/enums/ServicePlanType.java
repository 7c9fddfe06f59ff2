/*
 * Integer codes 0 to 3 naming the kind of service plan.
 */
package com.bralelin.upp.enums;

public interface ServicePlanType
{
    int NORMAL = 0;
    int INDEPENDENT = 1;
    int RESCHEDULE = 2;
    int EXPERIMENTAL = 3;
}
