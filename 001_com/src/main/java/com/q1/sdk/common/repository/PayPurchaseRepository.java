/*
 * Keeps the pay-report record on disk in two copies, one in an app-private file and one on
 * external storage, plus order ids and purchase-report settings in memory. getPayReportInfo loads
 * the record once: it reads the external copy first, falls back to the private copy, and then
 * falls back to an empty entity. savePayReportInfo writes both copies. Reads go through an
 * ObjectInputStream that resolves only java.lang, java.util and entity-package classes. The rule
 * list, recharge config and date limit are plain fields held only in memory.
 */
package com.q1.sdk.common.repository;

import android.content.Context;
import android.os.Environment;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.ObjectUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayRechargeEntity;
import com.q1.sdk.common.entity.PayReportEntity;
import com.q1.sdk.common.entity.PurchaseReportEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.List;

/**
 * Pay purchase's cache
 */
public class PayPurchaseRepository extends AbsRepository {
    public static final String TAG = "PayReportManager";
    public static final String KEY_PRE = "PayPurchaseRepository_";
    /**
     * Both order ids live only in the memory cache under these keys and are not written to either
     * file.
     */
    public static final String M_KEY_SDK_ORDER_ID = KEY_PRE + "SdkOrderId";
    public static final String M_KEY_ORDER_ID = KEY_PRE + "OrderId";
    /**
     * Filled lazily by getPayReportInfo and never reassigned by savePayReportInfo, so after a save
     * it still holds the instance loaded earlier.
     */
    public PayReportEntity mPayReportEntity;
    public List<PurchaseReportEntity> payReportRuleList;
    /**
     * The recharge config and dateLimit start as null and 0 and are never persisted.
     */
    public PayRechargeEntity PayRechargeConfig;
    public int dateLimit;

    /**
     * Returns the file payreport inside the app-private q1sdk directory and creates an empty file
     * on first use. An empty file makes the ObjectInputStream constructor throw while reading the
     * header, and the readers catch that.
     */
    private File getHistoryFile() throws IOException {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        File file = context.getDir("q1sdk", Context.MODE_PRIVATE);
        if (!file.exists()) {
            file.mkdirs();
        }
        File payFile = new File(file, "payreport");
        Q1LogUtils.d(getTag(), payFile.exists() + " PayReport historyFile:" + payFile.getName());
        if (!payFile.exists()) {
            payFile.createNewFile();
        }
        return payFile;
    }

    private static boolean isReportClass(String className) {
        String name = className;
        while (name.startsWith("[")) {
            name = name.substring(1);
        }
        if (name.length() == 1) {
            return true;
        }
        if (name.startsWith("L") && name.endsWith(";")) {
            name = name.substring(1, name.length() - 1);
        }
        String entityName = PayReportEntity.class.getName();
        // Keeps the package name up to and including the last dot, so the prefix test matches only
        // that package and its sub-packages.
        String entityPackage = entityName.substring(0, entityName.lastIndexOf('.') + 1);
        return name.startsWith("java.lang.") || name.startsWith("java.util.") || name.startsWith(entityPackage);
    }

    /**
     * Checks each class descriptor and each proxy interface with isReportClass before loading. A
     * rejected name throws InvalidClassException, which both readers catch as a failed read.
     */
    private static ObjectInputStream openReportInput(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!isReportClass(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in pay report");
                }
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                for (String name : interfaces) {
                    if (!isReportClass(name)) {
                        throw new InvalidClassException(name, "Unexpected class in pay report");
                    }
                }
                return super.resolveProxyClass(interfaces);
            }
        };
    }

    /**
     * Builds the hidden directory name from the package name and pid. For example, package
     * com.example.game with pid 12 gives .com.example.game12.q1pay.
     */
    private String getPayFileName() {
        String PayFileName = "." + Q1Utils.getPackName() + CacheFactory.obtainRepository(GameConfigRepository.class).getPid() + ".q1pay";
        Q1LogUtils.d(getTag(), "getPayFileName:" + PayFileName);
        return PayFileName;
    }

    /**
     * Any failure here falls back to recoverHistory. That includes an empty new file, and a
     * missing write permission that leaves the file null and makes the FileInputStream constructor
     * throw.
     */
    private PayReportEntity queryPayReportFromSdcard() {
        ObjectInputStream ois = null;
        PayReportEntity payReportEntity = null;
        FileInputStream fis = null;
        try {
            File file = saveSdFile();
            fis = new FileInputStream(file);
            ois = openReportInput(fis);
            PayReportEntity history = (PayReportEntity) ois.readObject();

            payReportEntity = history;
        } catch (Exception e) {
            payReportEntity = recoverHistory();
            Q1LogUtils.e(getTag(), "Did not have queryPayReportFromSdcard：" + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(ois);
            ObjectUtils.closeQuietly(fis);
        }
        return payReportEntity;
    }

    /**
     * Returns a new empty PayReportEntity when the private read fails for any reason, so a first
     * run yields an empty record instead of an exception.
     */
    private PayReportEntity recoverHistory() {
        ObjectInputStream ois = null;
        PayReportEntity payReportEntity = null;
        FileInputStream fis = null;
        try {
            File file = getHistoryFile();
            fis = new FileInputStream(file);
            ois = openReportInput(fis);
            PayReportEntity history = (PayReportEntity) ois.readObject();
            payReportEntity = history;
        } catch (Exception e) {
            payReportEntity = new PayReportEntity();
            Q1LogUtils.e(getTag(), "Did not have any PayReport history to recover：" + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(ois);
            ObjectUtils.closeQuietly(fis);
        }

        return payReportEntity;
    }

    /**
     * Overwrites the whole private copy with the given entity. Failures are logged and not thrown.
     */
    private void saveAccountHistory(PayReportEntity payReportEntity) {
        ObjectOutputStream oos = null;
        try {
            File file = getHistoryFile();
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(payReportEntity);
            Q1LogUtils.d(getTag(), "saveAccountHistory," + payReportEntity.toString());
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "Save PayReport history failed," + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(oos);
        }
    }

    /**
     * Does the same write for the external copy. Without write permission saveSdFile returns null,
     * the stream constructor throws, and only a log line results.
     */
    private void savePayReportFromSdcard(PayReportEntity payReportEntity) {
        ObjectOutputStream oos = null;
        try {
            File file = saveSdFile();
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(payReportEntity);
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "Save pay history failed," + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(oos);
        }
    }

    /**
     * Returns null without external write permission. Otherwise it returns the payreport file
     * inside the getPayFileName directory at the external storage root, creating the directory and
     * an empty file as needed.
     */
    private File saveSdFile() throws IOException {
        if (!CacheFactory.obtainUseCase(PermissionUseCase.class).hasSdcardWritePermission()) {
            // 没有sd卡权限
            return null;
        }
        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File sdFile = new File(externalPath, getPayFileName());
        if (!sdFile.exists()) {
            sdFile.mkdirs();
        }
        File payFile = new File(sdFile, "payreport");
        Q1LogUtils.d(getTag(), payFile.exists() + "  saveSd historyFile:" + payFile.getName());
        if (!payFile.exists()) {
            payFile.createNewFile();
        }
        return payFile;
    }

    public String getOrderId() {
        return Q1CacheUtils.getMemoryData(M_KEY_ORDER_ID,String.class);
    }

    public PayRechargeEntity getPayRechargeConfig() {
        return PayRechargeConfig;
    }

    public int getPayRechargeDateLimit() {
        return dateLimit;
    }

    /**
     * Loads at most once per repository instance. Later calls return the same object even after
     * savePayReportInfo has written new data.
     */
    public PayReportEntity getPayReportInfo() {
        if (mPayReportEntity == null) {
            mPayReportEntity = queryPayReportFromSdcard();
        }
        return mPayReportEntity;
    }

    public List<PurchaseReportEntity> getPayReportRuleList() {
        return payReportRuleList;
    }

    public String getSdkOrderId() {
        return Q1CacheUtils.getMemoryData(M_KEY_SDK_ORDER_ID,String.class);
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1PayObject.getTag();
    }

    /**
     * Writes the private copy first, then the external one. Each catches its own errors, so a
     * failure in one does not stop the other.
     */
    public void savePayReportInfo(PayReportEntity payReportEntity) {
        saveAccountHistory(payReportEntity);
        savePayReportFromSdcard(payReportEntity);
    }

    public void setOrderId(String outOrderId) {
        Q1CacheUtils.setMemoryData(M_KEY_ORDER_ID,outOrderId);
    }

    public void setPayRechargeConfig(PayRechargeEntity payRechargeConfig) {
        PayRechargeConfig = payRechargeConfig;
    }

    /**
     * The argument is stored as dateLimit and kept only in memory.
     */
    public void setPayRechargeDateLimit(int zoneNum) {
        dateLimit = zoneNum;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getPayReportRuleList.
     */
    public void setPayReportRulesList(List<PurchaseReportEntity> payReportRuleList) {
        this.payReportRuleList = payReportRuleList;
    }

    public void setSdkOrderId(String sdkOrderId) {
        Q1CacheUtils.setMemoryData(M_KEY_SDK_ORDER_ID,sdkOrderId);
    }
}
