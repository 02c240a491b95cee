/*
 * Reads one Java-serialized AccountInfo from a file named "account" inside the app's private
 * "q1sdk" directory. obtainHistoryFile finds that file and creates it empty when it is absent, and
 * every read path goes through it first. readHistoryObject deserializes whatever object the file
 * holds, and readAccountInfo keeps the result only if it is an AccountInfo. readCachedAccountJson
 * deserializes the file again on its own and turns the account into a JSON string with GsonUtils.
 * Read and deserialize failures are logged under the login tag and end in a null result, not a
 * thrown exception.
 */
package com.q1.sdk.user.cache;

import android.content.Context;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.ObjectUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AccountInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Description : 读取本地序列化保存的历史帐号信息.
 */
@Deprecated
public class AccountHistoryCache {
    /**
     * The directory comes from the application context that ContextRepository holds, so that
     * context must be set before this is called.
     */
    public static File obtainHistoryFile(){
        File dir = CacheFactory.obtainRepository(ContextRepository.class).
                getApplicationContext().getDir("q1sdk", Context.MODE_PRIVATE);
        if (!dir.exists()){
            dir.mkdirs();
        }
        File historyFile = new File(dir, "account");
        Q1LogUtils.d(getLogTag(), "getAccountHistoryFile() "+historyFile.exists() + " account historyFile:"+historyFile.getName());
        // A freshly created file is empty, so the first read fails in the ObjectInputStream
        // constructor and the readers return null. A failed createNewFile is only logged, and the
        // File is still returned.
        if (!historyFile.exists()) {
            try {
                historyFile.createNewFile();
            } catch (IOException e) {
                Q1LogUtils.d(getLogTag(), "getAccountHistoryFile() createNewFile error:" + e.toString());
            }
        }
        return historyFile;
    }

    /**
     * Returns null for a null file or for any exception, and leaves the type check to the caller.
     */
    public static Object readHistoryObject(File file){
        Object object = null;
        if (file != null) {
            ObjectInputStream read = null;
            FileInputStream fileIn = null;
            try {
                fileIn = new FileInputStream(file);
                read = new ObjectInputStream(fileIn);
                object = read.readObject();
            } catch (Exception e) {
                Q1LogUtils.d(getLogTag(), "readFileObject()：" + e.toString());
            }finally {
                // If the ObjectInputStream constructor fails, read stays null and only the second
                // close releases the file stream.
                ObjectUtils.closeQuietly(read);
                ObjectUtils.closeQuietly(fileIn);
            }
        }
        return object;

    }

    public static Q1Tag getLogTag(){
        return Q1Object.Q1LoginObject.getTag();
    }

    public static String readCachedAccountJson() {
        String gameUserInfo = null;
        ObjectInputStream streamsBuffer = null;
        FileInputStream fileIn = null;
        try {
            File file = obtainHistoryFile();
            if (file == null) {
                return gameUserInfo;
            }
            fileIn = new FileInputStream(file);
            streamsBuffer = new ObjectInputStream(fileIn);
            // A stored object that is not an AccountInfo throws ClassCastException here, and the
            // catch turns it into a null result.
            gameUserInfo = GsonUtils.toJson((AccountInfo) streamsBuffer.readObject());
            Q1LogUtils.d(getLogTag(), "获取 Cache 用户列表成功.");
        } catch (Exception e) {
            new AccountInfo();
            Q1LogUtils.w(getLogTag(), "获取 Cache 用户列表失败, msg = " + e.toString());
        } finally {
            ObjectUtils.closeQuietly(streamsBuffer);
            ObjectUtils.closeQuietly(fileIn);
        }
        return gameUserInfo;
    }

    /**
     * Unlike readCachedAccountJson, a stored object of another type gives null through the
     * instanceof check, not through an exception.
     */
    public static AccountInfo readAccountInfo() {
        Object object = readHistoryObject(obtainHistoryFile());
        if(object instanceof AccountInfo){
            return (AccountInfo) object;
        }
        return null;
    }
}
