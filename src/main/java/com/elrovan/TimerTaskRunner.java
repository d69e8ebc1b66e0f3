/*
 * Runs on the timer thread and posts the tick task to the UI thread.
 */
package com.elrovan;

import java.util.TimerTask;

final class TimerTaskRunner extends TimerTask {
  
  final Timer timer;
  
  TimerTaskRunner(Timer timer) {
    this.timer = timer;
  }

  public final void run() {
    timer.activity.runOnUiThread(timer.tickTask);
  }

}
