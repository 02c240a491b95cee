package com.q1.sdk.core;

/**
 * One init module in StateManage's queues; init runs its before- or after-agreement tasks.
 */
public interface IState {

    void init(boolean hasAgree);
}
