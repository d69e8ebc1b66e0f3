/*
 * Runnable that smoothly scrolls the console's scroll view back to its top-left corner.
 */
package com.elrovan;

final class ConsoleScrollTopTask implements Runnable {
  
  final Console console;
  
  ConsoleScrollTopTask(Console console) {
    this.console = console;
  }

  public final void run() {
    console.scrollView.smoothScrollTo(0, 0);
  }
}
