/*
 * Runnable that appends a message, captured at construction, to the given activity's console when
 * run.
 */
package com.elrovan;

final class AddMessageTask implements Runnable {
  final GameActivity activity;
  final String message;

  AddMessageTask(GameActivity activity, String message) {
    this.activity = activity;
    this.message  = message;
  }

  public final void run() {
    this.activity.console.add(this.message);
  }
}
