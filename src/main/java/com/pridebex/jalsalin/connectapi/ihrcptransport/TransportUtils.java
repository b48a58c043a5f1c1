/*
 * Wraps the logging calls in instance methods, so transport code logs debug and error messages
 * through an object it holds.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

import com.pridebex.jalsalin.logging.Log;

public class TransportUtils {
  public void logDebug(String tag, String message) {
    Log.d(tag, message);
  }

  public void logError(String tag, String message) {
    Log.e(tag, message);
  }

  public void logError(String tag, String message, Exception e) {
    Log.e(tag, message, e);
  }


}
