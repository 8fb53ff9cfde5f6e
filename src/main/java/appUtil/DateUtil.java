/*
 * Formats Dates as weekday or month-day strings, and as one fixed pattern. It also builds a
 * display string from a millisecond timestamp that gets a prefix only for the current month and
 * matching weekday. All the Calendar-based methods share one static Calendar, which each call
 * resets with setTime.
 */
package appUtil;

import com.ellatra.aoquwawa.Common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Index 0 is Sunday, which matches Calendar.DAY_OF_WEEK starting at SUNDAY = 1.
     */
    private static final String[] WEEK = {"周天", "周一", "周二", "周三",
            "周四", "周五", "周六",};
    private static final int WEEKDAYS = 7;
    private static final Calendar calendar = Calendar.getInstance();

    /**
     * 一周的哪一天
     *
     * @param date 获取哪一天
     */
    public static String getWeekDay(Date date) {
        calendar.setTime(date);
        int dayIndex = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 to 7. For example, Monday gives 2, which maps to WEEK[1].
        return (dayIndex < 1 || dayIndex > WEEKDAYS) ? null : WEEK[dayIndex - 1];
    }

    public static String getMonthDay(Date date) {
        calendar.setTime(date);
        // Calendar.MONTH 从0开始
        return (calendar.get(Calendar.MONTH) + 1) + "\u6708" + calendar.get(Calendar.DATE) + "\u65e5";
    }

    /**
     * 将时间变成字符串
     *
     * @param date
     * @param formatID 0:"yy-MM-dd HH:mm:ss"格式转换,没有其它什么类型了没有写了
     * @return
     */
    public static String getDateFormat(Date date, int formatID) {
        // Only formatID 0 is handled. Any other id returns null.
        String format = null;
        switch (formatID) {
            case 0:
                format = new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(date);
                break;
        }
        return format;
    }

    /**
     * 传入时间的毫秒数      现在的天数-historyDate天数
     * <p>
     * 0  今天
     * -1 不同年月
     *
     * @return
     */
    public static String getMinutes(String millisecond) throws NumberFormatException {
        Date now = new Date(System.currentTimeMillis());
        // Long.valueOf throws NumberFormatException when the string is not a whole number.
        Date catchDate = new Date(Long.valueOf(millisecond));
        int deltaDay;
        // deltaDay is -1 whenever the year or month differs. Otherwise it is the difference of the
        // getDay() values.
        if (catchDate.getYear() == now.getYear() && catchDate.getMonth() == now.getMonth())
            deltaDay = now.getDay() - catchDate.getDay();
        else
            deltaDay = -1;

        String prefix = ""; //前缀

        switch (deltaDay) {
            case 0:
                prefix = "\u4eca\u5929";
                break;
            default:
                break;
        }
        // The prefix is kept only when deltaDay was 0 and the two Common results match. In every
        // other case the whole result is Common.dateFormat(millisecond).
        if (prefix.equals("\u4eca\u5929") && Common.dateFormat1(millisecond).equals(Common.getTime1())) {
            prefix += Common.dateFormat2(millisecond);
        } else {
            prefix = Common.dateFormat(millisecond);
        }
        return prefix;
    }

}
