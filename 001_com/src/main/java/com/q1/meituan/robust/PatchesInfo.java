package com.q1.meituan.robust;

import java.util.List;

/** Implemented by the patch jar's info class: which class each patch control redirects. */
public interface PatchesInfo {
    List<PatchedClassInfo> getPatchedClassesInfo();
}
