/*
 * Wraps a java.util.Timer for one-shot or repeating ticks. Each tick is posted to the activity's
 * UI thread.
 */
package com.elrovan;

import android.app.Activity;

import java.util.TimerTask;

public class Timer {
  
  final Activity activity;
  private java.util.Timer timer;
  Runnable tickTask = new TimerTickTask(this);
  
  public Timer(Activity activity) {
    this.activity = activity;
  }
  
  private TimerTask createTask() {
    return new TimerTaskRunner(this);
  }
  
  private void cancelTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  /**
   * Any running timer is cancelled first, so at most one schedule is active. With repeat set,
   * delay is also the period, so it must be positive.
   */
  public void start(long delay, boolean repeat) {
    cancelTimer();
    
    timer = new java.util.Timer();
    
    if (repeat) {
      timer.scheduleAtFixedRate(createTask(), delay, delay);
    } else {
      timer.schedule(createTask(), delay);
    }
  }
  
  public void stop() {
    cancelTimer();
  }
  
}
