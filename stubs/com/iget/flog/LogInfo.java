// Stand-in for the iget file logger's record header (com.iget.flog.LogInfo).
package com.iget.flog;

public class LogInfo {
    public String mTag;
    public int mPid;
    public long mTid;
    public long mMaintid;
}
