/*
 * A deprecated contract for checking, saving and validating legacy tokens and clearing the legacy
 * session.
 */
package com.q1.sdk.user.account2;

@Deprecated
public interface LegacyAccountManager {

    boolean hasLegacyAccount(String cpUrl);

    void saveLegacyToken(String cpUrl);

    boolean isLegacyTokenValid(String token);

    void clearLegacySession();
}
