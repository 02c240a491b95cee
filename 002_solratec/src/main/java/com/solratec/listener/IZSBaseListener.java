package com.solratec.listener;

/**
 * Marker parent of the SDK's listeners.
 */
public interface IZSBaseListener {
}
