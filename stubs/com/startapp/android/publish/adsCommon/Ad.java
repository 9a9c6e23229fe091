/*
 * Stand-in for the StartApp SDK's ad, the type its ad listeners are told about.
 */
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
