/*
 * Runnable that calls the native resume step when run.
 */
package com.elrovan;

final class ResumeRenderTask implements Runnable {
  
  final HardwareRenderer renderer;
  
  ResumeRenderTask(HardwareRenderer renderer) {
    this.renderer = renderer;
  }

  public final void run() {
    JniWrapper.onResume();
  }
}
