/*
 * Three named custom event platform slots, with declaration order setting ordinals 0 to 2.
 */
package com.android.omg.adp;

public enum OmgCustomEventPlatformEnum {
	OmgCustomEventPlatform_1, OmgCustomEventPlatform_2, OmgCustomEventPlatform_3;
}
