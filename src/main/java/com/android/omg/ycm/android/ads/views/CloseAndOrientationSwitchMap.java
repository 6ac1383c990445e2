package com.android.omg.ycm.android.ads.views;

/**
 * Has no members; nothing in these files refers to it.
 */
final class CloseAndOrientationSwitchMap {
}
