/*
 * Reactions to closing, going back from, or completing the upgrade flow.
 */
package com.q1.sdk.user.upgrade.strategy;

public interface UpgradeStrategy {

    void onClose();

    void onBack();

    void onComplete();
}
