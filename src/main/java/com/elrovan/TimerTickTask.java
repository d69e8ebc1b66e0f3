/*
 * Reports a tick to native code, with the timer's hash code as its id.
 */
package com.elrovan;

final class TimerTickTask implements Runnable {
  
  final Timer timer;
  
  TimerTickTask(Timer timer) {
    this.timer = timer;
  }
  
  public final void run() {
    JniWrapper.onTimer(timer.hashCode());
  }
}
