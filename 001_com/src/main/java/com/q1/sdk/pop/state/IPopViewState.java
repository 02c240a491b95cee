package com.q1.sdk.pop.state;

/**
 * One state of the corner overlay; each answers the keyboard, user center and pop view events.
 */
public abstract class IPopViewState {

    public abstract void showKeyboard();

    public abstract void hideKeyboard();

    public abstract void showUserCenter();

    public abstract void hideUserCenter();

    public abstract void showPopView();

    public abstract void hidePopView();
}
