// Stand-in for the JiGuang one-key login SDK's auth page listener (cn.jiguang.verifysdk.api.AuthPageEventListener).
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
