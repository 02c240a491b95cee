// Stand-in for the JiGuang one-key login SDK's login listener (cn.jiguang.verifysdk.api.VerifyListener).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
