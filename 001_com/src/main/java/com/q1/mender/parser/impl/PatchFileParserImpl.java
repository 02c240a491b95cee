/*
 * Reads the patch's metadata from the JSON entry "assets/package_info" inside the patch zip and
 * converts it into a PatchInfo with Gson. It returns null when the entry is missing, the text is
 * empty or any exception is thrown, and the stream and archive are closed in every case.
 */
package com.q1.mender.parser.impl;

import android.text.TextUtils;
import android.util.Log;

import com.q1.mender.entity.PatchInfo;
import com.q1.mender.parser.PatchFileParser;
import com.q1.mender.util.LogUtils;
import com.q1.mender.util.MenderFileUtils;
import com.q1.mender.utils.GsonUtils;
import com.q1.mender.utils.ObjectUtils;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 补丁文件解析实现类
 */
public class PatchFileParserImpl implements PatchFileParser {
    /**
     * 从jar中，解析补丁包信息
     *
     * @return 信息条目缺失或内容为空则返回null
     */
    @Override
    public PatchInfo parse(File patchFile) {
        // This placeholder never reaches the caller, because every path either returns null or
        // replaces it with the Gson result.
        PatchInfo patchInfo = new PatchInfo();
        ZipFile zipFile = null;
        InputStream inputStream = null;
        try {
            zipFile = new ZipFile(patchFile);
            ZipEntry zipEntry = zipFile.getEntry("assets/package_info");
            if (zipEntry == null) {
                LogUtils.e("patch meta entry not found");
                return null;
            }
            inputStream = zipFile.getInputStream(zipEntry);
            String content = MenderFileUtils.readStringFromIs(inputStream);
            Log.i("PatchFileParserImpl", "parse(), json: "+content);
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            patchInfo = GsonUtils.toBean(content, PatchInfo.class);
        } catch (Exception e) {
            LogUtils.e("parse exception:" + e.getMessage());
            patchInfo = null;
        } finally {
            ObjectUtils.closeQuietly(inputStream);
            ObjectUtils.closeQuietly(zipFile);
        }
        return patchInfo;
    }
}
