/*
 * Formats a duration in whole seconds as minutes and seconds, with an hour prefix once it reaches
 * an hour.
 */
package calrero.videochat.utils;

public final class TimeUtils {
    /**
     * Takes seconds, not milliseconds. For example, 3725 splits into 1 hour, 2 minutes and 5
     * seconds and prints 1:02:05, while 59 prints 00:59. Minutes and seconds are padded to two
     * digits; hours are not padded.
     */
    public static String formatTime(long time){

        StringBuilder sb = new StringBuilder();
        long hour = time / 3600;
        long minute = (time % 3600) / 60;
        long second = time % 60;
        if (hour > 0) {//有小时
            sb.append(hour);
            sb.append(":");
        }
        if (minute == 0) {
            sb.append("00");
            sb.append(":");
        } else if (minute > 0 && minute < 10) {
            sb.append("0");
            sb.append(minute);
            sb.append(":");
        } else {
            sb.append(minute);
            sb.append(":");
        }

        if (second == 0) {
            sb.append("00");
        } else if (second > 0 && second < 10) {
            sb.append("0");
            sb.append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }
}
