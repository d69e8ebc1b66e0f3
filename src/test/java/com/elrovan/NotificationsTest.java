/*
 * Schedules local notifications through the activity and checks the alarm and the posted
 * notification with Robolectric's alarm and notification shadows. createNotification sets an alarm
 * on the elapsed-realtime clock. Firing that alarm's pending intent and idling the looper posts
 * the notification, whose tap intent opens the launcher activity. At most 16 alarms are kept at
 * once, and cancelAllNotifications removes both the alarms and the posted notifications, which
 * makes room again.
 */
package com.elrovan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest
{
	private ActivityController<com.elrovan.game.GameActivity> controller;
	private GameActivity activity;
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager notifications;

	@Before
	public void launch()
	{
		controller = Robolectric.buildActivity(com.elrovan.game.GameActivity.class).setup();
		activity = controller.get();
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@After
	public void cancelAndPause()
	{
		// Cancelled after each test so pending alarms and posted notifications do not carry into
		// the next one.
		activity.cancelAllNotifications();
		controller.pause();
	}

	private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception
	{
		// Sends the alarm's PendingIntent as the system would at trigger time; the work it starts
		// runs once the main looper is idled.
		alarm.operation.send();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void alarmPostsNotificationThatOpensTheGame() throws Exception
	{
		activity.createNotification("Title", "Text", 60000, 7);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The alarm triggers exactly 60000 ms from now on the elapsed-realtime clock, so the third
		// argument is a delay in milliseconds.
		assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.triggerAtTime);
		fire(alarm);

		// The posted notification is read back under id 0.
		Notification posted = notifications.getNotification(0);
		assertEquals("Title", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Text", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("com.elrovan.game.GameActivity",
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void sixteenAtMostUntilCancelled() throws Exception
	{
		// Seventeen requests with distinct last arguments, of which only 16 become alarms.
		for (int i = 0; i < 17; ++i)
		{
			activity.createNotification("Title " + i, "Text", 1000, i);
		}
		assertEquals(16, alarms.getScheduledAlarms().size());
		fire(alarms.getNextScheduledAlarm());
		assertEquals(1, notifications.size());

		activity.cancelAllNotifications();
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertEquals(0, notifications.size());
		activity.createNotification("Title", "Text", 1000, 0);
		// After cancelling, a new notification can be scheduled again.
		assertEquals(1, alarms.getScheduledAlarms().size());
	}
}
