package com.q1.sdk.pop;

/**
 * Told when the single-fragment container panel closes.
 */
public interface ISingletContainerListener {

    void onClose();
}
