/*
 * Tells whether a login was started by the game or by the SDK, using two constants.
 */
package com.q1.sdk.user.dialog;

public enum LoginSource {
    FROM_GAME,
    FROM_SDK
}
