/*
 * Checks an incoming patch file and starts parsing it. A missing file or a name without ".apk"
 * produces a ParseResult that is dispatched at once on the caller's thread. A file that passes is
 * handed, with the same result object, to a ParserRequest. That request runs on a single
 * background thread, so queued patches are parsed one at a time in the order they arrive.
 */
package com.q1.mender.receiver.impl;

import android.content.Context;

import com.q1.mender.callback.CallbackMgr;
import com.q1.mender.constant.CommonResultCode;
import com.q1.mender.entity.ParseResult;
import com.q1.mender.receiver.PatchReceiver;
import com.q1.mender.request.ParserRequest;
import com.q1.mender.util.LogUtils;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 补丁消息接受者的实现
 *
 */
public class PatchReceiverImpl implements PatchReceiver {

    /**
     * One worker thread, so a second patch waits until the earlier request's run() has returned.
     */
    private Executor mExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onPatchReceived(Context context, File patchFile) {
        // 检查补丁包
        int checkCode = checkPatch(patchFile);
        ParseResult result = new ParseResult();

        // Only 1 means the check passed; for example, a null or absent file gives 3 and a
        // "patch.zip" gives 4, and either stops here without any parsing.
        if(checkCode != 1){
            result.setCode(checkCode);
            CallbackMgr.dispatchParseResult(result);
            LogUtils.d("parse failed, " + CommonResultCode.codeStr(checkCode));
            return;
        }

        ParserRequest parserRequest = new ParserRequest(context, patchFile, result);
        mExecutor.execute(parserRequest);
    }

    /**
     * 检查补丁文件：1 为通过，3 为文件不存在，4 为不是 apk 文件
     */
    private int checkPatch(File patchFile) {
        if (patchFile == null || !patchFile.exists()) {
            return 3;
        }

        if (!patchFile.getName().endsWith(".apk")) {
            return 4;
        }

        return 1;
    }
}
