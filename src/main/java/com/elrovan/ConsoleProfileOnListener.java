/*
 * Click listener that hides the console and then turns native profiling on.
 */
package com.elrovan;

import android.view.View;

final class ConsoleProfileOnListener implements View.OnClickListener {
  
  final Console console;
  
  ConsoleProfileOnListener(Console console) {
    this.console = console;
  }
  
  public final void onClick(View v) {
    console.hide();
    JniWrapper.nativeProfile(true);
  }
  
}
