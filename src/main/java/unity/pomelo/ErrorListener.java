/*
 * Reports client errors through ErrorReporter with a message from StringDecoder. Any exception
 * thrown while reporting is caught and dropped.
 */
package unity.pomelo;

import callbacks.ErrorHandler;

import reporting.ErrorReporter;

import text.StringDecoder;

class ErrorListener implements ErrorHandler {
  final PomeloManager manager;

  ErrorListener(PomeloManager manager) {
    this.manager = manager;
  }

  @Override
  public void onError() {
    try {
      ErrorReporter.reportError(StringDecoder.decode(new byte[] {}, ""));
    } catch (Exception e) {
    }
  }
}
