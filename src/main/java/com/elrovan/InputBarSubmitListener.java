/*
 * OK-button handler: passes the typed text to native code as submitted, then hides the soft
 * keyboard and the bar.
 */
package com.elrovan;

import android.view.View;

final class InputBarSubmitListener implements View.OnClickListener {
  
  final InputBar inputBar;

  InputBarSubmitListener(InputBar inputBar) {
    this.inputBar = inputBar;
  }

  public final void onClick(View v) {
    JniWrapper.nativeInputText(true, this.inputBar.input.getText().toString());
    this.inputBar.inputMethodManager.hideSoftInputFromWindow(this.inputBar.input.getWindowToken(), 0);
    this.inputBar.layout.setVisibility(View.GONE);
  }
}
