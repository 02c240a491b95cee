/*
 * Forwards a payment result that arrives as a deep link: it reads the errCode and errStr query
 * parameters from the launching intent's URI, logs them, and passes the pair to the "qmfpay"
 * plugin's doAlipayBack through ZSOpenCore. It then finishes at once, so it never shows any UI. If
 * the intent, the URI or errCode is missing, the defaults "-1" and the parse-error text are sent
 * instead.
 */
package com.solratec.plugin.qmfpay;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.solratec.opencore.ZSOpenCore;
import com.solratec.zslog.ZSLog;

public class AlipayMiniProgramCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result is forwarded before finish(), so it is delivered even though the activity
        // closes within this same onCreate.
        doBack();

        finish();
    }

    private void doBack() {
        // The default "-1" is not "0000" or "1000", so doAlipayBack turns it into failure code
        // 2050005.
        String errocode = "-1";
        String errStr = "数据为空或解析异常";
        if (getIntent() != null) {
            try {
                // A null URI makes uri.toString() throw; the catch below then keeps the defaults.
                Uri uri = getIntent().getData();
                String url = uri.toString();
                String code = uri.getQueryParameter("errCode");
                String str = uri.getQueryParameter("errStr");
                String msg = "支付结果 ===》 errCode = " + code + " ------ errStr = " + str;
                ZSLog.info("AlipayMiniProgramCallbackActivity",msg);
                ZSLog.info("AlipayMiniProgramCallbackActivity","Scheme url=  " + url);
                // 回调带有结果码时才替换默认值
                if (code != null) {
                    errocode = code;
                    errStr = str;
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        // The argument array must match the two-String signature registered for doAlipayBack in
        // the plugin's functionMap.
        ZSOpenCore.getInstance().callFunction("qmfpay", "doAlipayBack", new Object[]{errocode,errStr});
    }


}
