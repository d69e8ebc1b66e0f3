/*
 * Pauses native rendering, then wakes any thread waiting on this task object's monitor.
 */
package com.elrovan;

final class PauseRenderTask implements Runnable {
  
  final GameActivity activity;
  
  PauseRenderTask(GameActivity activity) {
    this.activity = activity;
  }
  
  public final void run() {
    JniWrapper.onPauseRender();
    
    // A waiter must synchronize and wait on this same instance to be woken.
    synchronized (this) {
      this.notify();
    }
  }
  
}
