// Stand-in for the Qiniu network diagnosis output sink (com.qiniu.android.netdiag.Output).
package com.qiniu.android.netdiag;

public interface Output {
    void write(String line);
}
