package com.q1.sdk.entity;

/**
 * Extra user data for the U8 channel layer; the plain SDK submits nothing.
 */
public class U8UserExtraData {
}
