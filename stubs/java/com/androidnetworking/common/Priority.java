/*
 * Stand-in for Fast Android Networking (not served): request priorities (accepted, not used).
 */
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
