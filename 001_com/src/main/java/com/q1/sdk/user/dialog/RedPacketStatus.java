/*
 * Lists four red packet states, GAME_RED, OPEN, CLOSE and UNKNOWN, with ordinals 0 to 3 in that
 * order.
 */
package com.q1.sdk.user.dialog;

public enum RedPacketStatus {
    GAME_RED,
    OPEN,
    CLOSE,
    UNKNOWN
}
