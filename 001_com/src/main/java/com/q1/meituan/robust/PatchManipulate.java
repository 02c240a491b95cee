package com.q1.meituan.robust;

import android.content.Context;

import java.util.List;

/**
 * Supplies the patches to load and decides whether each one may be loaded.
 */
public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
