/*
 * Supplies the Q1 business initialization tasks: one optional task before privacy agreement and
 * one required task after it, each given this module as its callback so it can report back.
 */
package com.q1.sdk.core.module.q1;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

/**
 * 作用描述:Q1 initialization
 */
public class InitQ1Module extends InitBaseModule {


    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeAfter() {
        // Returns null rather than an empty list for a phase with no tasks.
        return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeBefore() {
        ArrayList<Runnable> list = new ArrayList<>();
        list.add(new Q1OptionalBefore(this));
        return list;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeAfter() {
        ArrayList<IRequiredTask> list = new ArrayList<>();
        list.add(new Q1RequiredAfter(this));
        return list;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        return null;
    }
}
