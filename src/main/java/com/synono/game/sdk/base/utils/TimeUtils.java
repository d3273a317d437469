/*
 * Formats timestamps as local date strings and tests whether a time of day or a yyyyMMdd number
 * lies in a range. Each formatter builds a new SimpleDateFormat in the device's default time zone,
 * so its output follows local time. Both range checks treat an unset bound as open. A time bound
 * is unset when its string is empty or does not split into two parts on ':'. A date bound is unset
 * when it is not positive. With no bounds at all, both checks return true.
 */
package com.synono.game.sdk.base.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description 时间处理类
 */

public class TimeUtils {

    /**
     * 返回当前日期
     */
    public static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    /**
     * 返回当前时间戳
     */
    public static long getTimeStamp() {
        Date currentTime = new Date();
        return currentTime.getTime();
    }


    /**
     *
     * @param timeMillis 时间戳(毫秒)
     * @param leastHMS 限定的开始时间 11:52（时：分）
     * @param limitHMS 限定的结束时间 12:52（时：分）
     */
    public static boolean isLimitTimeInRange(long timeMillis, String leastHMS, String limitHMS) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        // Minutes since local midnight, 0 to 1439. The bounds are reduced the same way so all
        // three compare as plain ints; for example, 11:52 becomes 11*60+52 = 712.
        int currentTime = h * 60 + m;

        int leastTime = -1, limitTime = -1;
        if (!TextUtils.isEmpty(leastHMS)){
            String [] leastTimes = leastHMS.split(":");
            if (leastTimes != null && leastTimes.length == 2) {
                // A non-numeric part makes parseInt throw NumberFormatException, which is not
                // caught here.
                leastTime = Integer.parseInt(leastTimes[0]) * 60 + Integer.parseInt(leastTimes[1]);
            }
        }
        if (!TextUtils.isEmpty(limitHMS)){
            String [] limitTimes = limitHMS.split(":");
            if (limitTimes != null && limitTimes.length == 2) {
                limitTime = Integer.parseInt(limitTimes[0]) * 60 + Integer.parseInt(limitTimes[1]);
            }
        }
        if (currentTime >= 0 && leastTime >= 0 && limitTime >= 0){
            // 开始晚于结束时跨过零点
            if (leastTime > limitTime) {
                // Example: 22:00 to 02:00 gives least 1320 and limit 120. At 23:30 (1410) the
                // first test holds, at 01:00 (60) the second holds, and at 12:00 (720) neither
                // does.
                return currentTime >= leastTime || currentTime <= limitTime;
            }
            return currentTime >= leastTime && currentTime <= limitTime;
        }
        else if (currentTime >= 0 && leastTime >= 0){
            return currentTime >= leastTime;
        }
        else if (currentTime >= 0 && limitTime >= 0){
            return currentTime <= limitTime;
        }
        else {
            return true;
        }
    }
    /**
     * 判断当前时间戳是否是同一天
     * @param timeMillis 代表时间的时间戳
     */
    public static boolean isSameDay(long timeMillis) {
        // Values of ten digits or fewer are taken as seconds and scaled to milliseconds, so
        // 1700000000 becomes 1700000000000. Longer values are used as milliseconds unchanged.
        if (String.valueOf(timeMillis).length() <= 10) {
            timeMillis = timeMillis * 1000;
        }
        Date date = new Date(timeMillis);
        // Comparing the formatted yyyyMMdd strings ignores the time of day, so any two instants on
        // the same local calendar day match.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String dateString = format.format(date);
        Date currentTime = new Date();
        String currentDateTime = format.format(currentTime);
        if (dateString.equals(currentDateTime)) {
            return true;
        }
        return false;
    }

    /**
     * 时间戳转指定格式时间（天）
     */
    public static String timeMillisTransformDateByDay(long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 时间戳转指定格式时间（小时）
     */
    public static String timeMillisTransformDateByHour(long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
        return format.format(date);
    }

    /**
     * 时间戳转指定格式时间（分钟）
     */
    public static String timeMillisTransformDateByMinute(long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 时间戳转指定格式时间（秒）
     */
    public static String timeMillisTransformDateBySecond(long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    //判断时间范围 yyyyMMdd
    public static boolean isLimitDateInRange(long date, int leastDate, int limitDate) {
        // The date and its bounds are compared as yyyyMMdd numbers, where numeric order matches
        // calendar order. Both ends are inclusive, and a date of 0 or less skips every bound and
        // returns true.
        if (date > 0 && leastDate > 0 && limitDate > 0) {
            return date >= leastDate && date <= limitDate;
        } else if (date > 0 && leastDate > 0) {
            return date >= leastDate;
        } else if (date > 0 && limitDate > 0) {
            return date <= limitDate;
        } else {
            return true;
        }
    }

}
