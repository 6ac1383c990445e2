/*
 * Formats and parses dates, using the pattern yyyy-MM-dd HH:mm:ss by default, and turns elapsed
 * time into a short count string. timeAgo measures the gap from now to a date and picks a unit by
 * its size, converting milliseconds with the private minute and hour helpers.
 */
package com.zenvolio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>日期处理相关辅助帮助类</p>
 */
public final class DateUtil {

    /**
     * 毫秒转分钟
     */
    private static long toMinutes(long timestamp) {
        // Integer division truncates, so 119999 ms gives 1 minute.
        return (timestamp / 1000 / 60);
    }


    /**
     * 获取当前时间
     */
    public static String formatCurrentTime() {
        return DateUtil.formatDate(new Date(), null);
    }


    /**
     * 获取当前时间
     */
    public static String formatCurrentTime(String pattern) {
        return DateUtil.formatDate(new Date(), pattern);
    }


    /**
     * 返回多久前的称述
     */
    public static String timeAgo(Date time) {
        // A future time gives a negative span, which falls into the first branch.
        long span = (new Date().getTime() - time.getTime());
        String timeAgo = "";
        if (span < 60000) {//1分钟前
            long spanTime = span / 1000;
            // Under a minute the result is whole seconds, with 0 or less shown as "1": 500 ms
            // gives "1", and 30500 ms gives "30".
            timeAgo = spanTime > 0 ? spanTime + "" : "1";
        } else if (span < 60000) {
            long spanTime = span / 1000;
            timeAgo = spanTime > 0 ? spanTime + "" : "1";
        } else if (span < 45 * 60 * 1000) {//45分钟前
            // For example, 600000 ms (10 minutes) gives "10".
            long spanTime = DateUtil.toMinutes(span);
            timeAgo = spanTime > 0 ? spanTime + "" : "1";
        } else if (span < 1 * 24 * 60 * 60 * 1000) {//1天前
            // Hours are truncated, so 5 h 59 min gives "5".
            long spanTime = DateUtil.toHours(span);
            timeAgo = spanTime > 0 ? spanTime + "" : "1";
        } else if (span < 2 * 24 * 60 * 60 * 1000) {//2天前
            timeAgo = "";
        } else if (span < 336L * 24 * 60 * 60 * 1000) {//11月前
            timeAgo = formatDate(time, null);
        } else {
            // Years are counted as 360 days: 400 days gives 9600 h, then 400, then 13, then 1.
            long spanTime = DateUtil.toHours(span);
            spanTime /= 24;//天
            spanTime /= 30;//月
            spanTime /= 12;//年
            timeAgo = spanTime > 0 ? spanTime + "" : "1";
        }
        return timeAgo;
    }


    /**
     * 格式化时间
     */
    private static String formatDate(Date time, String pattern) {
        if (pattern == null || pattern.length() == 0) pattern = "yyyy-MM-dd HH:mm:ss";
        // Each call builds a new formatter, so no SimpleDateFormat instance is shared; that class
        // is not thread-safe.
        return new SimpleDateFormat(pattern).format(time);
    }


    /**
     * 毫秒转小时
     */
    private static long toHours(long timestamp) {
        return DateUtil.toMinutes(timestamp) / 60;
    }


    /**
     * 字符串转为时间
     */
    public static Date parseDate(String time) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable text maps to the epoch instead of null.
            date = new Date(0l);
        }
        return date;
    }


}
