/*
 * Supplies the third-party SDK tasks: ThirdOptionalTaskBefore as the optional task before privacy
 * agreement and ThirdOptionalTaskAfter as the optional task after it, each given this module as
 * its callback. Neither phase has required tasks, so those getters return null.
 */
package com.q1.sdk.core.module.thirdsdk;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

public class InitThirdModule extends InitBaseModule {

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeBefore() {

        ArrayList<Runnable> list = new ArrayList<>();
        list.add(new ThirdOptionalTaskBefore(this));
        return list;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeAfter() {
         return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeAfter() {
        ArrayList<Runnable> list = new ArrayList<>();
        list.add(new ThirdOptionalTaskAfter(this));
        return list;
    }
}
