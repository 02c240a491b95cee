/*
 * Pairs the name of an app class with the name of the patch class whose instance becomes its
 * redirect.
 */
package com.q1.meituan.robust;

public class PatchedClassInfo {
    public String patchedClassName;
    public String patchClassName;

    public PatchedClassInfo(String patchedClassName, String patchClassName) {
        this.patchedClassName = patchedClassName;
        this.patchClassName = patchClassName;
    }
}
