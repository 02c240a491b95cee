package com.q1.sdk.push.callback;

/**
 * STAND-IN: the push module's message receiver, registered through Q1PushLibrary; the stand-in
 * push service delivers nothing to it.
 */
public abstract class IPushReceiver {
}
