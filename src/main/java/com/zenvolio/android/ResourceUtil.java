package com.zenvolio.android;

import android.content.Context;

/**
 * 资源读取帮助类
 */
public final class ResourceUtil {
    /**
     * 获取String资源
     *
     * @param context 上下文
     * @param resId   String ID
     * @return String值
     */
    public static String getString(Context context, int resId) {
        // Throws if resId does not name a string resource.
        return context.getResources().getString(resId);
    }
}
