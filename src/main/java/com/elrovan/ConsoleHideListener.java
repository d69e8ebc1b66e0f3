/*
 * Click listener that hides the console it was built with, on any click.
 */
package com.elrovan;

import android.view.View;

final class ConsoleHideListener implements View.OnClickListener {
  
  final Console console;

  ConsoleHideListener(Console console) {
    this.console = console;
  }
  
  public final void onClick(View v) {
    console.hide();
  }

}
