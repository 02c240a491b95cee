// Stand-in for the JiGuang one-key login SDK's callback (cn.jiguang.verifysdk.api.RequestCallback).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T result);
}
