/*
 * Declares the ad module's init tasks: the only one is an AdOptionalAfter, run as an optional task
 * after privacy agreement, while the other three task lists are null rather than empty.
 */
package com.q1.sdk.core.module.ad;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

public class InitAdModule extends InitBaseModule {
    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        return null;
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
        ArrayList<Runnable> optionalNodes = new ArrayList<>();
        // The module itself is the callback the task reports back to.
        optionalNodes.add(new AdOptionalAfter(this));
        return optionalNodes;
    }
}
