/*
 * Keeps two advertising identifiers, radid and rsid, and resolves each in three steps: the
 * in-memory field, then the SharedPreferences value under its prefixed key, then the value from
 * Q1MetaUtils. The setters reject empty input and update memory and preferences together. They
 * post the new value on LiveDataBus only when it differs from what the getter resolved before the
 * write, so observers hear only real changes. Every method first asks PatchProxy and returns its
 * result when it reports the call as supported.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

public class AdInfoRepository extends AbsRepository {
    public static final String TAG = "AdChannelRepository.";

    public static final String KEY_PRE = "AdChannelRepository_";

    public static final String SP_KEY_RADID = KEY_PRE + "RADID";

    public static final String SP_KEY_RSID = KEY_PRE + "RSID";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * In-memory copy of radid; null or empty means not yet resolved, so getRadid repeats the
     * lookup on each call until some source yields a value.
     */
    public String mRadid;

    public String getRadid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 870, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(mRadid)) {
            return mRadid;
        } else {
            mRadid = Q1CacheUtils.getSPreferencesData(SP_KEY_RADID, String.class);
            if (TextUtils.isEmpty(mRadid)) {
                // A value found here is held in memory only and is not written to preferences. A
                // later setRadid with that same value counts as unchanged and posts nothing, but
                // it does persist the value.
                mRadid = Q1MetaUtils.radid();
            }
            // Callers never get null: when all three sources are empty the result is "".
            return TextUtils.isEmpty(mRadid) ? "" : mRadid;
        }
    }

    public String getRsid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 871, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(mRsid)) {
            return mRsid;
        } else {
            mRsid = Q1CacheUtils.getSPreferencesData(SP_KEY_RSID, String.class);
            if (TextUtils.isEmpty(mRsid)) {
                mRsid = Q1MetaUtils.rsid();
            }
            return TextUtils.isEmpty(mRsid) ? "" : mRsid;
        }
    }

    /**
     * Plays the same role for rsid that mRadid plays for radid, with the same retry-while-empty
     * behaviour in getRsid.
     */
    public String mRsid;

    /**
     * Example: with "a" resolved, setRadid("a") rewrites the preference and posts nothing, while
     * setRadid("b") stores "b" and posts "b" on the radid channel. A null or empty argument only
     * logs a warning.
     */
    public void setRadid(String radid) {
        if (PatchProxy.proxy(new Object[]{radid}, this, changeQuickRedirect, false, 872, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else if (TextUtils.isEmpty(radid)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "setRadid failed, radid is empty!!!");
            return;
        } else {
            // compare with the current value before it is overwritten
            boolean changed = !getRadid().equals(radid);
            mRadid = radid;

            Q1CacheUtils.setSPreferencesData(SP_KEY_RADID, radid);
            if (changed) {
                LiveDataBus.get().with(BusForeverConstant.Config.radid, String.class).postValue(radid);
            }
        }
    }

    /**
     * Applies the two setters independently, radid first. An empty value for one is logged and
     * skipped without stopping the other, and each setter posts its own change event.
     */
    public void setRadidAndRsid(String radid, String rsid) {
        if (PatchProxy.proxy(new Object[]{radid, rsid}, this, changeQuickRedirect, false, 874, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            setRadid(radid);
            setRsid(rsid);
        }

    }

    public void setRsid(String rsid) {
        if (PatchProxy.proxy(new Object[]{rsid}, this, changeQuickRedirect, false, 873, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else if (TextUtils.isEmpty(rsid)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "setRsid failed, rsid is empty!!!");
            return;
        } else {
            // compare with the current value before it is overwritten
            boolean changed = !getRsid().equals(rsid);
            mRsid = rsid;

            Q1CacheUtils.setSPreferencesData(SP_KEY_RSID, rsid);
            if (changed) {
                LiveDataBus.get().with(BusForeverConstant.Config.rsid, String.class).postValue(rsid);
            }
        }
    }
}
