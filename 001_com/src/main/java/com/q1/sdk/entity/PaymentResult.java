package com.q1.sdk.entity;

/**
 * Payment result handed to the game.
 */
public class PaymentResult extends Result {
}
