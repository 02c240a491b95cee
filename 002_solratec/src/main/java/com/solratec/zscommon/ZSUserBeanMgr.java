/*
 * Keeps the device's saved login accounts as an in-memory list ordered oldest first. It mirrors
 * that list either to a key-value parameter or to the `user_info` table. `getInstance` creates the
 * single manager, and `initApplication` must run next so the list is filled. Once
 * `initApplication` has read a previously saved JSON list, it copies the list into the table and
 * sets a persisted flag, and from then on the database is the store. Every change goes through
 * `saveParam`, which rewrites the whole store from the list.
 */
package com.solratec.zscommon;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.solratec.db.ZSSQLiteHelper;
import com.solratec.model.UserBean;
import com.solratec.util.ZSCoreUtil;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ZSUserBeanMgr {
    private final String Tag = "ZSUserBeanMgr";
    private static ZSUserBeanMgr mZSAccountMgr = null;

    private final String ACCOUNT_TYPE = "com.zsopencore.baabcded";
    private List<UserBean> userBeans;
    /**
     * `addUserBean` trims the list back to this count by dropping the front entry.
     */
    private static final int sUserBeanCountMax = 5;   // 本地保存账号的个数
    private static final String sSyncToDBKey = "com.zsopencore.user.sync.to.db";
    /**
     * Tells whether the table, rather than the JSON parameter, is the store. It is persisted under
     * `sSyncToDBKey`.
     */
    private boolean mIsSyncToDB = false;
    private final String mTableName = "user_info";

    private ZSUserBeanMgr() {
        userBeans = new ArrayList<UserBean>();
    }

    public static ZSUserBeanMgr getInstance() {
        if (mZSAccountMgr == null) {
            synchronized (ZSUserBeanMgr.class) {
                if (mZSAccountMgr == null) {
                    mZSAccountMgr = new ZSUserBeanMgr();
                }
            }
        }
        return mZSAccountMgr;
    }

    public void initApplication(@NotNull Application app) {
        // `initApplication` works on the singleton field rather than `this`, so `getInstance` must
        // already have been called.
        mZSAccountMgr.mIsSyncToDB = ZSCoreUtil.getParam(sSyncToDBKey, false);
        mZSAccountMgr.inituserBeans(ZSActionType.initApplication);
    }

    private void inituserBeans(ZSActionType actionType) {
        // Rows come back ordered by `expires_end`, so after a restart the list order follows
        // expiry time rather than the order of adding.
        if (mIsSyncToDB) {
            userBeans = getUserListFromDB();
        } else {
            String userStr =  ZSCoreUtil.getParam(ACCOUNT_TYPE, "");
            ZSLog.info(Tag,actionType,"获取缓存账户信息string length:" + userStr.length());

            if (!"".equals(userStr)) {
                try {
                    Gson gson = new Gson();
                    userBeans = gson.fromJson(userStr, new TypeToken<List<UserBean>>() {}.getType());
                    // This appends to whatever rows the table already holds, because nothing is
                    // deleted first.
                    syncUserListToDB(userBeans);
                } catch (Exception  e) {
                    // A JSON string that cannot be read saves the flag as false and rethrows, so
                    // the migration is tried again on the next start.
                    mIsSyncToDB = false;
                    ZSCoreUtil.saveParam(sSyncToDBKey,mIsSyncToDB);
                    ZSLog.error(Tag, actionType, e.getMessage());
                    throw e;
                }
            }
            // This is also reached when no JSON was saved. The list then stays empty and the table
            // becomes the store.
            mIsSyncToDB = true;
            ZSCoreUtil.saveParam(sSyncToDBKey, mIsSyncToDB);
        }
    }

    public void addUserBean(UserBean bean, ZSActionType actionType) {

        ZSLog.info(Tag, actionType, "账户数量："+ userBeans.size());
        synchronized (this) {

            String listOpenId;
            for (int i = 0; i < userBeans.size(); i++) {
                ZSLog.info(Tag, actionType," " + userBeans.get(i).getOpenId() + " " + bean.getOpenId());
                listOpenId = userBeans.get(i).getOpenId();
                // Only the first account with the same `openId` is removed, and the new bean then
                // goes to the end as the newest entry.
                if (listOpenId.equals(bean.getOpenId())) {
                    userBeans.remove(i);
                    break;
                }
            }

            ZSLog.info(Tag, actionType, "添加账户信息："+bean.getOpenId());
            userBeans.add(bean);
            // Example: with accounts A to E saved, adding F makes six, so A is dropped. Re-adding
            // C moves it to the end and keeps the count at five.
            if(userBeans.size()>sUserBeanCountMax) userBeans.remove(0);
            ZSLog.info(Tag, actionType, "账户数量after："+ userBeans.size());
            saveParam();
        }
    }

    private boolean removeAccount_st(String openId, int min) {
        String listOpenId;
        synchronized (this) {
            // `min` is the smallest count at which removal is still allowed. The method returns
            // true only when a matching account was found and removed.
            if (userBeans.size() > min) {
                for (int i = 0; i < userBeans.size(); i++) {
                    listOpenId = userBeans.get(i).getOpenId();
                    if (listOpenId.equals(openId)) {
                        userBeans.remove(i);
                        saveParam();
                        return true;
                    }
                }
            } else {
                return false;
            }
            return false;
        }
    }
    
    public String getVistorOpenId(){
        synchronized (this) {
            String id = "";
            
            for (int i = 0; i < userBeans.size(); i++) {
                Boolean IsFormal = userBeans.get(i).getIsFormal();
                // Takes the first non-formal account in list order. It returns an empty string
                // when every account is formal or the list is empty.
                if(!IsFormal){
                    id = userBeans.get(i).getOpenId();
                    break;
                }
            }
            return id;
        }
    }

    public boolean removeAccount(String openId) {
        // Refuses to remove when only one account is left.
        return removeAccount_st(openId, 1);
    }

    public boolean removeAccountForce() {
        UserBean ut = ZSDataCache.getInstance().getLoginUser();
        // Removes the currently logged-in account even if it is the last one. It returns false
        // when nobody is logged in.
        if(ut!=null) return removeAccount_st(ut.getOpenId(), 0);
        return false;
    }

    public List<UserBean> getAccounts() {
        // Returns the live list, so changes made by a caller are saved only when `saveParam` next
        // runs.
        return userBeans;
    }

    public UserBean getAccount(String openId) {

        String beanOpenId;
        Iterator<UserBean> iterator = userBeans.iterator();
        UserBean bean;
        while (iterator.hasNext()) {
            bean = iterator.next();
            beanOpenId = bean.getOpenId();
            if (beanOpenId.equals(openId))
                return bean;
        }
        // Never returns null. An unknown `openId` yields a new, empty bean.
        bean = new UserBean();
        return bean;
    }

    public void saveParam() {
        final Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        String jsonString2 = gson.toJson(userBeans);
        if (mIsSyncToDB) {
            // 清空表后将所有数据同步到数据库
            ZSSQLiteHelper.getInstance().delete(mTableName,null,null);
            syncUserListToDB(userBeans);
        } else {
            ZSCoreUtil.saveParam(ACCOUNT_TYPE, jsonString2);
        }
    }

    public UserBean getLastAccount() {
        if (userBeans.size() > 0) {
            return userBeans.get(userBeans.size() - 1);
        } else
            return null;
    }

    public String userBeanToJson(UserBean user){
        final Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .disableHtmlEscaping()
                .create();
        return gson.toJson(user);
    }

    // 数据库相关操作-----------------------------------------------------------------------------------------------------------
    private void syncUserListToDB(List<UserBean> list) {
        ContentValues values;
        // Each user becomes one inserted row, in list order.
        for (UserBean user : list) {
            values = convertUserBeanToContentValues(user);
            ZSSQLiteHelper.getInstance().addRecord(mTableName, values);
        }
    }

    private ContentValues convertUserBeanToContentValues(UserBean user) {
        ContentValues values = new ContentValues();
        values.put("token_type", user.getTokenType());
        values.put("token", user.getToken());
        values.put("refresh_token", user.getRefreshToken());
        values.put("password", user.getPassword());
        values.put("login_type", user.getLoginType());
        values.put("expires_in", user.getExpires_in());
        values.put("expires_end", user.getExpires_end());
        values.put("login_sdk_str", user.getLoginSdkStr());
        values.put("account", user.getAccount());
        values.put("open_id", user.getOpenId());
        values.put("nick_name", user.getNickName());
        values.put("mobile", user.getMobile());
        values.put("player_id", user.getPlayerId());
        values.put("picture", user.getPicture());
        // Booleans are stored as 1 or 0. `convertCursorToUserBean` reads 1 back as true and any
        // other value as false.
        values.put("is_formal", user.getIsFormal() ? 1 : 0);
        values.put("is_bind_wechat", user.getIsBindWechat() ? 1 : 0);
        values.put("is_bind_facebook", user.getIsBindFacebook() ? 1 : 0);
        values.put("is_bind_google", user.getIsBindGoogle() ? 1 : 0);
        values.put("real_name_state", user.getRealNameState());
        return values;
    }

    private List<UserBean> getUserListFromDB() {
        // 根据到期时间进行排序
        Cursor cursor = ZSSQLiteHelper.getInstance().query(mTableName, null, null, null, "expires_end asc", null);
        UserBean user;
        List<UserBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            user = convertCursorToUserBean(cursor);
            list.add(user);
        }
        cursor.close();
        return list;
    }

    private int getColumnIndex(Cursor cursor, String key) {
        // `Cursor.getColumnIndex` returns -1 when the column is not in the result.
        return cursor.getColumnIndex(key);
    }

    private UserBean convertCursorToUserBean(Cursor cursor) {
        UserBean user = new UserBean();
        user.setTokenType(cursor.getString(getColumnIndex(cursor, "token_type")));
        user.setToken(cursor.getString(getColumnIndex(cursor, "token")));
        user.setRefreshToken(cursor.getString(getColumnIndex(cursor, "refresh_token")));
        user.setPassword(cursor.getString(getColumnIndex(cursor, "password")));
        user.setLoginType(cursor.getInt(getColumnIndex(cursor, "login_type")));
        user.setExpires_in(cursor.getLong(getColumnIndex(cursor, "expires_in")));
        user.setExpires_end(cursor.getLong(getColumnIndex(cursor, "expires_end")));
        user.setLoginSdkStr(cursor.getString(getColumnIndex(cursor, "login_sdk_str")));
        user.setAccount(cursor.getString(getColumnIndex(cursor, "account")));
        user.setOpenId(cursor.getString(getColumnIndex(cursor, "open_id")));
        user.setNickName(cursor.getString(getColumnIndex(cursor, "nick_name")));
        user.setMobile(cursor.getString(getColumnIndex(cursor, "mobile")));
        user.setPlayerId(cursor.getString(getColumnIndex(cursor, "player_id")));
        user.setPicture(cursor.getString(getColumnIndex(cursor, "picture")));
        user.setIsFormal(cursor.getInt(getColumnIndex(cursor, "is_formal")) == 1);
        user.setIsBindWechat(cursor.getInt(getColumnIndex(cursor, "is_bind_wechat")) == 1);
        user.setIsBindFacebook(cursor.getInt(getColumnIndex(cursor, "is_bind_facebook")) == 1);
        user.setIsBindGoogle(cursor.getInt(getColumnIndex(cursor, "is_bind_google")) == 1);
        user.setRealNameState(cursor.getInt(getColumnIndex(cursor, "real_name_state")));
        return user;
    }

    private boolean isExistsUser(String openId) {
        Cursor cursor = ZSSQLiteHelper.getInstance().query(mTableName, new String[]{"open_id"}, "open_id =?", new String[]{openId});
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    private int getUserCount() {
        Cursor cursor = ZSSQLiteHelper.getInstance().query(mTableName, new String[]{"open_id"}, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private void deleteOldestUser() {
        // Deletes the row with the smallest `expires_end`, which matches the front of the list as
        // `getUserListFromDB` orders it.
        ZSSQLiteHelper.getInstance().execSQL("delete from user_info where open_id=(select open_id from user_info order by expires_end asc limit 1);");
    }

    private void deleteUserByOpenId(String openId) {
        ZSSQLiteHelper.getInstance().delete(mTableName, "open_id =?", new String[]{openId});
    }

    private void addUserToDB(UserBean user) {
        ContentValues values = convertUserBeanToContentValues(user);
        ZSSQLiteHelper.getInstance().addRecord(mTableName, values);
    }

    private UserBean getUserByOpenId(String openId) {
        // Limited to one row. It returns an empty bean when no row matches.
        Cursor cursor = ZSSQLiteHelper.getInstance().query(mTableName, null, "open_id =?", new String[]{openId}, null, "1");
        UserBean user = new UserBean();
        while (cursor.moveToNext()) {
            user = convertCursorToUserBean(cursor);
        }
        cursor.close();
        return user;
    }

    private UserBean getNewestUser() {
        // Returns the row with the largest `expires_end`, or null when the table is empty.
        Cursor cursor = ZSSQLiteHelper.getInstance().query(mTableName, null, null, null, "expires_end desc", "1");
        UserBean user = null;
        while (cursor.moveToNext()) {
            user = new UserBean();
            user = convertCursorToUserBean(cursor);
        }
        cursor.close();
        return user;
    }
}
