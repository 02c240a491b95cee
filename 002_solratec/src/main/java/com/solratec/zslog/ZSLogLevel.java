/*
 * Severity levels; the ordinals, trace 0 to exception 5, are stored and compared.
 */
package com.solratec.zslog;

public enum ZSLogLevel {
    trace,
    debug,
    info,
    warning,
    error,
    exception
}
