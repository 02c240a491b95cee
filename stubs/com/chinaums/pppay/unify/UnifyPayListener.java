// Stand-in for the ChinaUMS unified pay result listener (com.chinaums.pppay.unify.UnifyPayListener).
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
