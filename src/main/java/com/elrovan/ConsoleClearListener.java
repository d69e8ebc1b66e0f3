/*
 * Click listener that clears the console's stored text and shows the now empty text in its log
 * view.
 */
package com.elrovan;

import android.view.View;

final class ConsoleClearListener implements View.OnClickListener {
  
  final Console console;
  
  ConsoleClearListener(Console console) {
    this.console = console;
  }

  public final void onClick(View v) {
    // The field is cleared first, so the view shows the empty buffer.
    console.text = "";
    console.logView.setText(console.text);
  }
}
