/*
 * Click listener that hides the console and then turns native profiling off.
 */
package com.elrovan;

import android.view.View;

final class ConsoleProfileOffListener implements View.OnClickListener {
  
  final Console console;
  
  ConsoleProfileOffListener(Console console) {
    this.console = console;
  }
  
  public final void onClick(View v) {
    console.hide();
    JniWrapper.nativeProfile(false);
  }
}
