/*
 * Mutable holder for an enabled flag, false by default, and text, empty by default.
 */
package com.elrovan;

final class InputState {
  public boolean enabled = false;
  public String text = "";
}
