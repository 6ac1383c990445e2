/*
 * Stand-in for the Baidu ad SDK (no registry serves it; an ad service is not rebuilt): the
 * members the Baidu interstitial adapter calls. Its presence marks the SDK build the adapter expects.
 */
package com.baidu.mobads;

public final class AdService {

    static String channelId;

    public static void setChannelId(String id) {
        channelId = id;
    }
}
