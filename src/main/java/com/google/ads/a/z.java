package com.google.ads.a;

import com.google.ads.util.x;

public final class z extends Exception {

  /**
   * If true, the exception's own message is appended to the given message and
   * the exception is passed on as the cause.
   */
  public final boolean a;

  public z(String message, boolean fatal) {
    super(message);
    this.a = fatal;
  }

  public z(String message, boolean fatal, Throwable cause) {
    super(message, cause);
    this.a = fatal;
  }

  public void a(String message) {
    x.b(c(message));
    x.a(null, this);
  }

  public void b(String message) {
    // Rethrown unchecked. When a is false the cause is null, so this exception's own stack trace
    // is not carried along.
    throw new RuntimeException(c(message), a ? this : null);
  }

  public String c(String message) {
    // With a true and getMessage() "timeout", c("load") returns "load: timeout".
    return a ? message + ": " + getMessage() : message;
  }
}
