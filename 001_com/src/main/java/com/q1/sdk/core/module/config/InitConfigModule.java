/*
 * Declares the config module's init tasks: a single ConfigRequiredBefore, run as a required task
 * before privacy agreement with the module as its callback, while the other three task lists are
 * null.
 */
package com.q1.sdk.core.module.config;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

public class InitConfigModule extends InitBaseModule {
    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        ArrayList<IRequiredTask> requiredTasks = new ArrayList<>();
        requiredTasks.add(new ConfigRequiredBefore(this));
        return requiredTasks;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeAfter() {
        return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeBefore() {
        return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeAfter() {
        return null;
    }
}
