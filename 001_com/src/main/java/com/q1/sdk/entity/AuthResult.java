package com.q1.sdk.entity;

/**
 * Real-name authentication result; carries the player's age besides code and message.
 */
public class AuthResult extends Result {
    private int mAge;

    public int getAge() {
        return mAge;
    }

    public void setAge(int age) {
        mAge = age;
    }
}
