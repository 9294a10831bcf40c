/*
 * Stand-in for Facebook Audience Network (not served): the ad handed to listeners (type only).
 */
package com.facebook.ads;

public interface Ad {
}
