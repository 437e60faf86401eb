/*
 * Adds, checks and removes titled reminder events through the Android calendar content provider.
 * Adding first resolves a calendar id, creating a local calendar under a fixed account when the
 * provider lists none. It then inserts the event and a five-minute alert linked to it by the new
 * event id. Checking and removing scan every event row the provider returns and compare titles
 * exactly. All calls need the calendar permissions granted.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminder {
      private static String calendarsUri = "content://com.android.calendar/calendars";
      private static String eventsUri = "content://com.android.calendar/events";
      private static String remindersUri = "content://com.android.calendar/reminders";
      /**
       * These values describe the calendar created when none exists; the account name and type
       * also go on that insert's URI.
       */
      private static String calendarName = "APPCALENDAR";
      private static String accountName = "reminder@mail.example";
      private static String accountType = CalendarContract.ACCOUNT_TYPE_LOCAL;
      private static String calendarDisplayName = "APPCALENDAR";
      /**
       * Returns the _id of the first row of an unfiltered calendar query, or -1 when there is no
       * cursor or no rows. Nothing selects by name or account, so the id can belong to any
       * calendar on the device.
       */
      public static int getCalendarId(Context context) {
             int calId = -1;
               Cursor userCursor = context.getContentResolver().query(
                           Uri.parse( calendarsUri ), null, null, null, null);

                if (userCursor == null) {
                    //查询返回空值
                    if (userCursor != null) {
                        userCursor.close();
                    }
                    return calId;
                } else {
                    try {
                        int count = userCursor.getCount();
//                       判断是否有日历存在
                        if (count > 0) {
//                           取得第一个日历的id
                            userCursor.moveToFirst();
                            calId = userCursor.getInt(userCursor.getColumnIndex("_id"));
                            return calId;
                        } else {
                            return calId;
                        }
                    } finally {
                        // Runs on both return paths, so the cursor is closed even after the early
                        // return with the first id.
                        userCursor.close();
                    }
               }
        }
       /**
        * Returns the new row id parsed from the inserted URI, or -1 when the insert returns null.
        */
       private static long createCalendar( Context context ) {

              TimeZone timeZone = TimeZone.getDefault();
               ContentValues value = new ContentValues();
               value.put(CalendarContract.Calendars.NAME, calendarName);
               value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
               value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
               value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);
               value.put(CalendarContract.Calendars.VISIBLE, 1);
               value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
               value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
               value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
               value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
               value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
               value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
                Uri calendarUri = Uri.parse( calendarsUri );
               // The provider only accepts calendar inserts from a sync adapter, so the URI
               // carries CALLER_IS_SYNCADAPTER plus the account name and type matching the values.
               calendarUri = calendarUri.buildUpon()
                       .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                       .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                       .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType).build();
               Uri result = context.getContentResolver().insert(calendarUri, value);
               long id = result == null ? -1 : ContentUris.parseId(result);
               return id;
        }
       /**
        * After a successful create, the id is read back through getCalendarId instead of being
        * taken from the insert. The result is therefore whatever calendar the fresh query lists
        * first. A result of -1 means no calendar could be found or created.
        */
       private static int findOrCreateCalendarId( Context context ) {
             int calId = getCalendarId( context );
              if( calId < 0 ){
                    long id = createCalendar( context );
                     if( id >= 0 ){
                           calId = getCalendarId( context );
                       } else {
                            calId = -1;
                       }
                }
            return calId;
       }
       /**
        * Does nothing, and shows nothing, when no calendar id is available; start is in epoch
        * milliseconds.
        */
       public static void addReminder( Context context, String title, String content, long start ) {
            int calId = findOrCreateCalendarId(context);
              if( calId >= 0 ) {
                    ContentValues event = new ContentValues();
                     event.put("title", title );
                     event.put("description", content );
                     event.put("calendar_id", calId);
                   Calendar mCalendar = Calendar.getInstance();
                    mCalendar.setTimeInMillis(start);

                     // Reading the time back leaves start unchanged, and the end is one
                     // millisecond later: start 5000 gives dtstart 5000 and dtend 5001.
                     long start2 = mCalendar.getTime().getTime();
                     mCalendar.setTimeInMillis(start2 + 1);

                     long end = mCalendar.getTime().getTime();

                     event.put("dtstart",  start2);
                     event.put("dtend", end);

                     event.put("hasAlarm", 1);
                     // The event zone is fixed to Asia/Shanghai whatever the device zone; dtstart
                     // and dtend stay absolute millisecond values.
                     event.put("eventTimezone", "Asia/Shanghai");
                     //插入账户的event
                     Uri newEvent = context.getContentResolver().insert(Uri.parse ( eventsUri ), event);
                     // The reminder row needs the new event id, so a null insert result skips both
                     // the reminder and the toast.
                     if(newEvent != null) {
                            long id = ContentUris.parseId(newEvent);
                            //为该事件插入提前五分钟的提醒
                            ContentValues values = new ContentValues();
                             values.put("event_id", id);
                           values.put("minutes", 5);
                            values.put("method",  CalendarContract.Reminders.METHOD_ALERT);

                         ContentResolver resolver = context.getContentResolver();
                         Uri insert = resolver.insert(Uri.parse( remindersUri ), values);

                         // The toast is only built when the reminder insert returned a URI; a
                         // failed insert produces no message.
                         if (insert != null){
                             Toast toast = Toast.makeText(context, "设置成功，开售前五分钟你将收到提醒", Toast.LENGTH_LONG);
                             VdsAgent.showToast(toast);
                         }
                       }
               }
       }

       /**
        * Deletes every matching event in any calendar the query returns; a null or empty title
        * matches nothing.
        */
       public static void deleteReminder( Context context, String title ) {
               Cursor userCursor = context.getContentResolver().query(
                          Uri.parse( eventsUri ), null, null, null, null);
               if (userCursor == null) {//查询返回空值
                     if (userCursor != null) {
                             userCursor.close();
                       }
               } else {
                   try {
                     int count = userCursor.getCount();
                    if (count > 0) { //存在事件，逐个比较标题
                            userCursor.moveToFirst();
                            while (!userCursor.isAfterLast()) {
                                    String feedTitle = userCursor.getString(userCursor.getColumnIndex("title"));
                                   // Titles must match exactly, including case and spacing; a null
                                   // stored title never matches.
                                   if( !TextUtils.isEmpty( title ) && title.equals( feedTitle ) ) {
                                            //存在feedTitle的事件提醒，删除它
                                          int eventId = userCursor.getInt(userCursor.getColumnIndex("_id"));
                                             // Each match is deleted through its own _id URI and
                                             // the scan goes on, so all events sharing the title
                                             // are removed.
                                             Uri uri = ContentUris.withAppendedId(Uri.parse( eventsUri ), eventId);
                                          int rows = context.getContentResolver().delete( uri, null, null);
                                           // A -1 result ends the scan early; the finally block
                                           // still closes the cursor.
                                           if( rows == - 1 ){
                                                    return;
                                             }
                                     }
                                userCursor.moveToNext();
                            }
                     }
                   } finally {
                       userCursor.close();
                   }
            }
       }
       /**
        * Uses the same full scan and exact title match as deleteReminder and returns true at the
        * first match. No cursor, no rows, or a null or empty title give false.
        */
       public static boolean hasReminder( Context context, String title ) {
               Cursor userCursor = context.getContentResolver().query(
                           Uri.parse( eventsUri ), null, null, null, null);
               if (userCursor == null) {//查询返回空值
                      if (userCursor != null) {
                           userCursor.close();
                      }
                       return false;
                } else {
                   try {
                      int count = userCursor.getCount();
                    if (count > 0) { //存在事件，逐个比较标题
                            userCursor.moveToFirst();
                           while (!userCursor.isAfterLast()) {
                                    String feedTitle = userCursor.getString(userCursor.getColumnIndex("title"));
                                   if( !TextUtils.isEmpty( title ) && title.equals( feedTitle ) ) {
                                           return true;
                                    }
                                    userCursor.moveToNext();
                             }
                      }
                   } finally {
                       userCursor.close();
                   }
               }
            return false;
       }
}
