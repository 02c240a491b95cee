/*
 * Pairs a saved AccountInfo.Account with a SlideView, so one list entry can reach both the account
 * data and its view. Both references are kept exactly as passed in.
 */
package com.q1.sdk.user.entity;

import com.q1.sdk.user.ui.weight.slidinglist.SlideView;

public class HistoryAccountEntity {
    public AccountInfo.Account historyAccount;
    public SlideView slideView;

    public AccountInfo.Account getHistoryAccount() {
        return historyAccount;
    }

    public SlideView getSlideView() {
        return slideView;
    }

    public void setHistoryAccount(AccountInfo.Account historyAccount) {
        this.historyAccount = historyAccount;
    }

    public void setSlideView(SlideView slideView) {
        this.slideView = slideView;
    }
}
