/*
 * Callback for loading registered accounts. It signals the start of a load, a loaded
 * RegAccountsEntity or an empty result, and a selected RegAccountsEntity.
 */
package com.q1.sdk.user.callback;

import com.q1.sdk.user.entity.RegAccountsEntity;

public interface RegAccountsListener {
    void onLoadStart();

    void onAccountsLoaded(RegAccountsEntity regAccountsEntity);

    void onLoadEmpty();

    void onAccountSelected(RegAccountsEntity regAccountsEntity);
}
