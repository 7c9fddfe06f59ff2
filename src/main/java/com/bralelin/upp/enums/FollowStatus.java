/*
 * Integer codes for follow state; NOT_FOLLOWING is -1, outside 0 to 2.
 */
package com.bralelin.upp.enums;

public interface FollowStatus
{
    int PENDENT = 0;
    int FOLLOWING = 1;
    int BLOCKED = 2;
    int NOT_FOLLOWING = -1;
}
