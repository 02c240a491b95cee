/*
 * Receives the URL that AlternativePingHelper settles on once its reachability check ends.
 */
package com.solratec.listener;

public interface IZSHttpCheckListenter {
    void onCall(String url);
}
