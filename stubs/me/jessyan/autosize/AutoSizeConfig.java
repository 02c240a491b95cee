// Stand-in for the AutoSize library's settings (me.jessyan.autosize.AutoSizeConfig): it keeps what it is given.
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final UnitsManager unitsManager = new UnitsManager();
    private onAdaptListener onAdaptListener;
    public boolean customFragment;
    public boolean log;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        onAdaptListener = listener;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    public AutoSizeConfig setCustomFragment(boolean v) {
        customFragment = v;
        return this;
    }

    public AutoSizeConfig setLog(boolean v) {
        log = v;
        return this;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }
}
