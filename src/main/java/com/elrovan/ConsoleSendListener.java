/*
 * Click listener that sends the console's input text to native code and then empties the field.
 */
package com.elrovan;

import android.view.View;

final class ConsoleSendListener implements View.OnClickListener {
  
  final Console console;
  
  ConsoleSendListener(Console console) {
    this.console = console;
  }

  public final void onClick(View v) {
    JniWrapper.nativeConsole(console.inputField.getText().toString());
    // Clearing after the native call means the sent text is read before it is lost.
    console.inputField.setText("");
  }

}
