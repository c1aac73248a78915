/*
 * Builds a calendar event from a title, start time and end time. Once calendar read and write
 * permissions are granted, it inserts the event through the calendar content provider. The builder
 * only collects values, and create wraps it in an instance. createCalendar starts the permission
 * request, and its success callback runs the insert on the activity's content resolver.
 */
package com.calrero.base.utils;

import android.Manifest;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;

import java.util.TimeZone;

/**
 * 向系统日历添加日程，例如面试提醒：
 * CalendarUtils.builder().setTitle(t).setStartTime(s).setEndTime(e).setListener(l).create().createCalendar(activity)
 */
public class CalendarUtils {

    /**
     * Called only after the event row has been inserted.
     */
    public interface CalendarListener {
        void onSuccess();
    }

    private final Builder builder;

    private CalendarUtils(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 申请日历权限后写入第一个日历账户；没有日历账户或写入失败时不回调
     */
    public void createCalendar(final FragmentActivity activity) {
        PermissionManager.requestPermission(activity, "日历", new OnRequestListenerAdapter<String[]>() {
            @Override
            public void onSuccess(String[] permissions) {
                // Only onSuccess is overridden, so a denied permission produces no callback at
                // all. The listener fires only when the insert returned a row Uri.
                if (insertEvent(activity) && builder.listener != null) {
                    builder.listener.onSuccess();
                }
            }
        }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    private boolean insertEvent(FragmentActivity activity) {
        // Stays -1 when the query returns no rows, which stops the insert below.
        long calendarId = -1;
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Takes whichever calendar the provider lists first, with no filtering by account
                // or by whether it is writable.
                calendarId = cursor.getLong(0);
            }
            if (calendarId < 0) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, builder.title);
            // The times are written as given; the calendar provider reads DTSTART and DTEND as
            // epoch milliseconds.
            values.put(CalendarContract.Events.DTSTART, builder.startTime);
            values.put(CalendarContract.Events.DTEND, builder.endTime);
            // The provider requires an event time zone on insert, so the device default zone is
            // supplied.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            return uri != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Unset fields keep Java defaults: a null title, zero times and no listener.
     */
    public static class Builder {
        private String title;
        private long startTime;
        private long endTime;
        private CalendarListener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setListener(CalendarListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The instance keeps a reference to this builder, not a copy, so setter calls made later
         * change what createCalendar inserts.
         */
        public CalendarUtils create() {
            return new CalendarUtils(this);
        }
    }
}
