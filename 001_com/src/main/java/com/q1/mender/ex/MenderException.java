/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.q1.mender.ex;

public class MenderException extends RuntimeException {
  public MenderException(String message) {
    super(message);
  }
}
