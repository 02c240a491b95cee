package com.q1.common.net.httpconnection.helper;

/**
 * Posts callback events to the main thread; the hot-patch stack's helper does the work.
 */
public class CallbackHelper extends com.q1.mender.http.helper.CallbackHelper {
}
