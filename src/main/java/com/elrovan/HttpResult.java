package com.elrovan;

/**
 * Outcome of one HTTP request: a failure with no response until a status 200 answer fills both.
 */
final class HttpResult {
  public boolean success = false;
  /**
   * Stays null on any failure, so read it only when success is true.
   */
  public String response = null;
}
