package com.q1.sdk.entity;

/**
 * The "exception_request" payload of the online-state report.
 */
public class ExceptionRequestEntity {
}
