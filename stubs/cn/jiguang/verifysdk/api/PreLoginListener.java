// Stand-in for the JiGuang one-key login SDK's pre-login listener (cn.jiguang.verifysdk.api.PreLoginListener).
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
