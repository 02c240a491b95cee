/*
 * Decrypts a received patch, writes the plaintext to a temporary apk and parses it into a
 * PatchInfo. It then compares that info with the one PatchManager has stored for the same menderId
 * and extracts the dex, res and so parts into a directory for that menderId. The ParseResult given
 * by the receiver is filled with a code and the PatchInfo and sent through CallbackMgr. Decryption
 * or parse failures dispatch code 5 straight away. Otherwise the code parserInternal leaves is
 * dispatched after it returns, and the temporary file is then deleted.
 */
package com.q1.mender.request;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.q1.mender.callback.CallbackMgr;
import com.q1.mender.constant.CommonResultCode;
import com.q1.mender.core.Mender;
import com.q1.mender.entity.ParseResult;
import com.q1.mender.entity.PatchInfo;
import com.q1.mender.helper.Decryptor;
import com.q1.mender.manager.PatchManager;
import com.q1.mender.parser.impl.DexParser;
import com.q1.mender.parser.impl.PatchFileParserImpl;
import com.q1.mender.parser.impl.ResParser;
import com.q1.mender.parser.impl.SoParser;
import com.q1.mender.util.LogUtils;
import com.q1.mender.util.Md5Utils;
import com.q1.mender.util.MenderFileUtils;
import com.q1.mender.util.SignUtils;
import com.q1.mender.utils.FileIOUtils;
import com.q1.mender.utils.FileUtils;

import java.io.File;
import java.util.Set;

/**
 * 执行解析工作的请求
 *
 */
public class ParserRequest implements Runnable {

    private final ParseResult mResult;
    private final File mPatchFile;
    /**
     * Holds the decrypted bytes for the parsers; it is named from the elapsed-realtime clock, so
     * at 123456 ms it is "123456_temp_patch.apk".
     */
    private final File mTempFile;
    private Context mContext;

    public ParserRequest(Context context, File patchFile, ParseResult result) {
        mResult = result;
        mPatchFile = patchFile;
        mContext = context;

        File externalFilesDir = context.getExternalFilesDir("");
        mTempFile = new File(externalFilesDir, SystemClock.elapsedRealtime() + "_temp_patch.apk");
        Log.d("Mender", "mTempFile: " + mTempFile.getAbsolutePath());
    }

    /**
     * Used by run only for decryption and parse failures, with code 5; it sets the code on the
     * shared result and dispatches it immediately.
     */
    private void dispatchParseError(int errorCode) {
        Log.w("", "ParserRequest, dispatchParseError() code: " + CommonResultCode.codeStr(errorCode));
        mResult.setCode(errorCode);
        CallbackMgr.dispatchParseResult(mResult);
    }

    /**
     * Reports only by setting a code on mResult and never dispatches; run dispatches whatever code
     * was set last, and 1 is set only after every check has passed and the info has been saved.
     */
    private void parserInternal(PatchInfo patchInfo) {
        // 现在解析解密出来的patch文件内容，以及解压出来的Dex文件
        if (patchInfo == null) {
            mResult.setCode(6);
            LogUtils.d("patchInfo is null");
            return;
        }

        String menderId = patchInfo.getMenderId();
        LogUtils.d("menderId: " + menderId);
        if (TextUtils.isEmpty(menderId)) {
            mResult.setCode(7);
            LogUtils.d("MenderId is null");
            return;
        }

        // The base id is the MD5 hex of the original, still-encrypted file, not of the decrypted
        // temp copy.
        patchInfo.setBaseId(SignUtils.md5FileHexString(mPatchFile.getAbsolutePath()));
        LogUtils.d("now: " + patchInfo.toString());

        Mender mender = Mender.with(menderId);
        Context context = mender.getContext();
        PatchManager patchManager = PatchManager.getInstance(context);
        PatchInfo oldPatchInfo = patchManager.getPatchInfo(menderId);
        LogUtils.d("oldPatchInfo: " + oldPatchInfo);

        // A patch equal to the stored one gets code 8, and nothing is extracted or saved again.
        if (patchInfo.equals(oldPatchInfo)) {
            mResult.setCode(8);
            LogUtils.d("the patch you want to load had been already parsed");
            return;
        }

        // The version must be strictly newer; with stored version 3, a new 3 gives code 9 while 4
        // passes, and with nothing stored any version passes.
        if (oldPatchInfo != null && patchInfo.getPatchVersionCode() <= oldPatchInfo.getPatchVersionCode()) {
            mResult.setCode(9);
            LogUtils.d("the patch you want to load patch version is too old");
            return;
        }

        // Gives "patch-" plus the first 8 hex characters of the menderId's MD5, so every version
        // for one menderId shares this directory name, and the version is passed to the parsers
        // separately.
        String patchDirName = "patch-" + Md5Utils.md5HexString(menderId.getBytes()).substring(0, 8);
        File patchBaseDirectory = MenderFileUtils.getPatchBaseDirectory(context, patchDirName);
        Log.i("1103", "patchDirName: " + patchDirName);
        Log.i("1103", "patchBaseDirectory: " + patchBaseDirectory);
        patchInfo.setBaseDir(patchBaseDirectory.getAbsolutePath());

        String patchVersion = String.valueOf(patchInfo.getPatchVersionCode());

        // 现在不同类型的补丁解析器会有不一样的处理方式
        Set<String> type = patchInfo.getType();

        // dex补丁
        if (type.contains("dex")) {
            DexParser dexParser = new DexParser();
            String dexPatchPath = dexParser.parse(context, mTempFile, patchDirName, patchVersion);
            patchInfo.setDexPatchPath(dexPatchPath);

            // The path is stored on patchInfo before the check; code 10 means the file does not
            // exist or its name does not end in ".jar".
            if (!MenderFileUtils.isLegalPatch(dexPatchPath, ".jar")) {
                mResult.setCode(10);
                return;
            }
        }

        // res补丁
        if (type.contains("res")) {
            ResParser resParser = new ResParser();
            String resPatchPath = resParser.parse(context, mTempFile, patchDirName, patchVersion);
            patchInfo.setResPatchPath(resPatchPath);

            // Code 11 has the same meaning for the res part, where the name must end in
            // "resources.apk".
            if (!MenderFileUtils.isLegalPatch(resPatchPath, "resources.apk")) {
                mResult.setCode(11);
                return;
            }
        }

        // so 补丁
        if (type.contains("so")) {
            // Unlike dex and res, the so path is stored without any existence or name check.
            SoParser soParser = new SoParser();
            String soPatchPath = soParser.parse(context, mTempFile, patchDirName, patchVersion);
            patchInfo.setSoPatchPatch(soPatchPath);
        }

        // Saving happens only once every requested part has passed, so a failed attempt leaves the
        // previously stored info in place.
        patchManager.saveParsedPatchInfo(patchInfo);
        mResult.setCode(1);
        LogUtils.d("menderId: " + menderId + ", " + patchDirName + " parsed successful");
    }

    /**
     * Decrypts, parses, validates and dispatches for one patch, all on the executor thread.
     */
    @Override
    public void run() {
        PatchInfo parsedPatchInfo = null;

        try {
            // 1、解密
            Decryptor decryptor = new Decryptor("12345678");
            byte[] dexPatch = decryptor.decrypt(mPatchFile);

            // Empty output counts as a decryption failure; the temp file has not been written yet,
            // so there is nothing to delete.
            if (dexPatch == null || dexPatch.length == 0) {
                dispatchParseError(5);
                return;
            }

            // 2、解析
            FileIOUtils.writeBytes(mTempFile, dexPatch);
            PatchFileParserImpl patchFileParser = new PatchFileParserImpl();
            // The parser reads the decrypted temp copy, while the original path is kept for later
            // use.
            parsedPatchInfo = patchFileParser.parse(mTempFile);
            parsedPatchInfo.setOriginalPatchPath(mPatchFile.getAbsolutePath());

        } catch (Exception e) {
            // Any exception from decrypt, write or parse lands here, including a null PatchInfo
            // failing on setOriginalPatchPath; the partial temp file is removed and code 5 is
            // dispatched.
            Log.w(LogUtils.TAG , "ParserRequest.run()," + "解密错误，Exception: " + e.getMessage());
            FileUtils.deleteFile(mTempFile);
            dispatchParseError(5);
            return;
        }

        // The PatchInfo is attached before validation, so callbacks receive it even with failure
        // codes 6 to 11.
        mResult.setPatchInfo(parsedPatchInfo);

        // 3、通过解析出来的解压包内容，执行真正的解析工作
        parserInternal(parsedPatchInfo);

        // 4、回调结果
        CallbackMgr.dispatchParseResult(mResult);

        // 5、删除解密出来的补丁文件
        FileUtils.deleteFile(mTempFile);
    }
}
