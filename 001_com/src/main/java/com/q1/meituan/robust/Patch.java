/*
 * Describes one patch jar: its name, the two paths where it is stored, and the class inside it
 * that lists what it patches.
 */
package com.q1.meituan.robust;

/**
 * One patch jar: where it lies, and the class in it that lists the patched classes.
 */
public class Patch {
    private String name;
    private String localPath;
    private String tempPath;
    private String patchesInfoImplClassFullName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        // The stored path has no extension and the getter adds ".jar", so setLocalPath("/x/p1")
        // reads back as /x/p1.jar.
        return localPath + ".jar";
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTempPath() {
        // In the same way, setTempPath("/x/p1") reads back as /x/p1_temp.jar.
        return tempPath + "_temp.jar";
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }
}
