/*
 * Builds a single-line text entry bar pinned to the top of a parent layout, hidden until asked
 * for. Show clears and focuses the field and raises the soft keyboard. Text reaches native code on
 * either of two paths: the OK button sends it with a true flag, while dismiss sends it with a
 * false flag. Both paths hide the bar, and this object shares its field, keyboard manager and
 * layout with the submit listener.
 */
package com.elrovan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

final class InputBar {
  
  final LinearLayout layout;
  final EditText input;
  final InputMethodManager inputMethodManager;
  
  private final TextView label;
  
  public InputBar(Activity activity, ViewGroup parent) {
    // The keyboard manager is kept so the submit listener can also hide the keyboard.
    this.inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);

    this.layout = new LinearLayout(activity);
    this.layout.setOrientation(LinearLayout.HORIZONTAL);
    this.layout.setBackgroundColor(Color.BLACK);
    // A clickable bar takes touches itself, so they don't pass to views beneath it.
    this.layout.setClickable(true);

    this.label = new TextView(activity);
    this.label.setTextColor(Color.WHITE);

    this.input = new EditText(activity);
    this.input.setSingleLine();

    Button submitButton = new Button(activity);
    submitButton.setText("OK");
    submitButton.setOnClickListener(new InputBarSubmitListener(this));

    this.layout.addView(this.label);
    // The field and button share the width left after the label, 70 to 30 by their weights.
    this.layout.addView(this.input,  new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f));
    this.layout.addView(submitButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f));

    // The parent must accept FrameLayout parameters; the bar spans the full width at the top.
    parent.addView(this.layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

    this.layout.setVisibility(View.GONE);
  }

  public final void show() {
    this.layout.setVisibility(View.VISIBLE);
    this.layout.bringToFront();

    // Clearing on every show means earlier text never carries over.
    this.input.setText("");
    this.input.requestFocusFromTouch();

    this.inputMethodManager.showSoftInput(this.input, 0);
  }
  
  public final void setLabel(String label) {
    this.label.setText(label);
  }

  /**
   * Returns true only if the bar was visible and was closed by this call; a hidden bar sends
   * nothing to native code.
   */
  public final boolean dismiss() {
    if (this.layout.getVisibility() == View.VISIBLE) {
      JniWrapper.nativeInputText(false, this.input.getText().toString());
      this.layout.setVisibility(View.GONE);
      return true;
    }
    return false;
  }
}
