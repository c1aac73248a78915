package com.calrero.widget.Utils;

import java.util.ArrayList;
import java.util.Calendar;

/** Today's date and the year/month/day lists of the date pickers. */
public class DataUtils {

    private static int sYear;
    private static int sMonth;
    private static int sDay;

    static {
        init();
    }

    /** Takes today's date again. */
    public static void init() {
        Calendar c = Calendar.getInstance();
        sYear = c.get(Calendar.YEAR);
        sMonth = c.get(Calendar.MONTH) + 1;
        sDay = c.get(Calendar.DAY_OF_MONTH);
    }

    public static int getYear() {
        return sYear;
    }

    /** 1-12. */
    public static int getMonth() {
        return sMonth;
    }

    public static int getDay() {
        return sDay;
    }

    /** Years from this one back to 1949, the earliest the pickers offer. */
    public static void initYears(ArrayList<String> years) {
        years.clear();
        for (int y = sYear; y >= 1949; y--)
            years.add(String.valueOf(y));
    }

    /** Months 1..maxMonth. */
    public static void initMonths(int maxMonth, ArrayList<String> months) {
        months.clear();
        for (int m = 1; m <= maxMonth; m++)
            months.add(String.valueOf(m));
    }

    /** Days 1..maxDay. */
    public static void initDays(int maxDay, ArrayList<String> days) {
        days.clear();
        for (int d = 1; d <= maxDay; d++)
            days.add(String.valueOf(d));
    }
}
