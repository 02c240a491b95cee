/*
 * Plain holder for the patch part of a fetch reply: download path, patch version string and roll
 * flag, each with a getter and setter; logId has neither.
 */
package com.q1.mender.patch.entity;

public class FetchResult {
    private boolean isRoll;
    private String logId;
    private String filePath;
    private String patchVersion;

    public String getFilePath() {
        return filePath;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public boolean isRoll() {
        return isRoll;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    public void setRoll(boolean roll) {
        isRoll = roll;
    }
}
