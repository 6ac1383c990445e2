/*
 * Posts one notification on the channel "notify" that opens the given intent, or the app's own
 * launch intent when none is given, when the user taps it.
 */
package com.zenvolio.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zenvolio.biaobai.R;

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
        // The builder needs the channel id, and the channel is created just before posting;
        // creating a channel that already exists does not make a second one.
        Notification.Builder builder = new Notification.Builder(context, "notify")
                .setSmallIcon(R.drawable.ic_notify).setContentTitle(title).setContentText(content);
        builder.setAutoCancel(true);
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(
                    DeviceInfo.getPackageName(context));
        }
        // 指定内容意图
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // 发起通知
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("notify", "通知",
                NotificationManager.IMPORTANCE_DEFAULT));
        // The fixed id 0 makes each call replace the notification posted before it.
        manager.notify(0, builder.build());
    }
}
