/*
 * Schedules delayed status-bar notifications by alarm and shows them when the alarm broadcast
 * reaches this receiver. The set method packs the notification id, icon, text and title into
 * intent extras keyed by package-qualified names and arms an alarm with a PendingIntent. When the
 * alarm fires, onReceive reads the same keys and posts a notification that opens the package's
 * GameActivity. The cancel method clears the notifications and alarms for every slot and resets
 * the shared counter.
 */
package com.elrovan;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

public class Notifications extends BroadcastReceiver {
  
  /**
   * The next free slot, in the range 0 to 16, used both as the alarm request code and as the
   * notification id.
   */
  private static int notificationCount = 0;

  /**
   * For example, package com.elrovan and name notification_id give com.elrovan.notification_id.
   */
  private static String qualify(String packageName, String name) {
    return packageName + "." + name;
  }

  public static void cancel(Context context) {
    final NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    final AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    final Intent intent = new Intent(context, Notifications.class);
    
    // Covers every slot set can hand out, 0 through 15.
    for (int i = 0; i < 16; ++i) {
      notificationManager.cancel(i);
      
      // FLAG_NO_CREATE returns an existing PendingIntent or null, so the check never creates a new
      // one. The request code matches the one set used.
      final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_NO_CREATE);
      if (pendingIntent != null) {
        alarmManager.cancel(pendingIntent);
      }
    }
    
    notificationCount = 0;
  }
  
  public static void set(Context context, int icon, String text, String title, long delay) {
    // Once 16 are pending, further calls are dropped without notice until cancel resets the
    // counter.
    if (notificationCount < 16) {
      final Intent intent = new Intent(context, Notifications.class);
      final String packageName = context.getPackageName();
      intent.putExtra(qualify(packageName, "notification_id"), notificationCount);
      intent.putExtra(qualify(packageName, "notification_icon"), icon);
      intent.putExtra(qualify(packageName, "notification_text"), text);
      intent.putExtra(qualify(packageName, "notification_title"), title);
      
      // Each slot gets its own request code, so each has a distinct PendingIntent.
      // FLAG_UPDATE_CURRENT replaces the extras if a matching one already exists.
      final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationCount, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      
      final AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      // The delay is in milliseconds on the elapsed-realtime clock, counted from now. This alarm
      // type does not wake a sleeping device, so it fires on the next wake.
      alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, pendingIntent);
      
      ++notificationCount;
    }
  }

  public void onReceive(Context context, Intent intent) {
    final Bundle bundle = intent.getExtras();
    
    final String packageName = context.getPackageName();
    // The slot number stored by set becomes the notification id, so a later alarm in the same slot
    // replaces the shown notification.
    final int notificationId = bundle.getInt(qualify(packageName, "notification_id"));
    final int icon = bundle.getInt(qualify(packageName, "notification_icon"));
    final String text = bundle.getString(qualify(packageName, "notification_text"));
    final String title = bundle.getString(qualify(packageName, "notification_title"));

    final Intent newIntent = new Intent();
    // The activity is found by a class name built from the package, not by a class reference.
    newIntent.setClassName(context, packageName + ".GameActivity");

    final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, newIntent, 0);
    
    final Notification notification = new Notification(icon, text, System.currentTimeMillis());
    notification.setLatestEventInfo(context, title, text, pendingIntent);

    final NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.notify(notificationId, notification);
  }
}
