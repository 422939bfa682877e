/*
 * Writes reminders to the system calendar and deletes them through CalendarContract and the
 * ContentResolver. addEvent looks up a calendar id, inserts the event and then inserts one alert
 * reminder tied to the new event id, so the event insert must succeed before a reminder can exist.
 * deleteEvents removes events by exact title.
 */
package com.valvara.quxiaomiao.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/** Reminders in the device calendar (needs the calendar permissions). */
public class CalendarUtils {

    /** Deletes every event with this title; returns how many were deleted. */
    public static int deleteEvents(Context context, String title) {
        // The title is bound as a selection argument, so quotes in it need no escaping. Matching
        // events in every calendar are deleted.
        return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + "=?", new String[]{title});
    }

    /**
     * Adds an event at startMillis to the first calendar, with an alert reminderMinutes before it.
     * Returns the event id, or -1 when there is no calendar or the insert fails.
     */
    public static long addEvent(Context context, String title, String description, long startMillis, int reminderMinutes) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId = -1;
        // With no selection and no sort order, the id comes from whichever row the provider lists
        // first. Try-with-resources closes the cursor before the inserts.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // A null cursor or an empty calendar list leaves calendarId at -1.
            if (cursor != null && cursor.moveToFirst()) {
                calendarId = cursor.getLong(0);
            }
        }
        if (calendarId < 0) {
            return -1;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        // DTEND equals DTSTART, so the event has zero length.
        event.put(CalendarContract.Events.DTEND, startMillis);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone when an event is inserted; the device's current zone
        // is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            return -1;
        }
        // parseId reads the numeric last path segment of the returned URI.
        long eventId = ContentUris.parseId(uri);
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminder.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // The reminder insert's result is not checked, so the event id is returned even if no
        // reminder row was made.
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        return eventId;
    }
}
