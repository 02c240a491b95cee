package com.q1.sdk.common.exception;

/**
 * Marker of the error kinds carried by Q1SdkError.
 */
public interface IErrorEnum {
}
