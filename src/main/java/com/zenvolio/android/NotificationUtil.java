package com.zenvolio.android;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ag;

/**
 * 通知辅助类
 */
public final class NotificationUtil {

    /**
     * 显示通知
     *
     * @param context 上下文
     * @param title   标题
     * @param content 内容
     * @param intent  点击通知时启动的意图，为null时启动本应用
     */
    public static void showNotification(Context context, String title,
                                        String content, Intent intent) {
        // A missing intent falls back to this app's launch intent.
        ag builder = new ag(context).a().a(title).b(content);
        builder.b();
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(
                    DeviceInfo.getPackageName(context));
        }
        // 指定内容意图
        builder.a(PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));
        // 发起通知
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id of 0 makes each new notification replace the previous one.
        manager.notify(0, builder.c());
    }
}
