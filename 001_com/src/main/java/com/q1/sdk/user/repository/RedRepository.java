/*
 * Holds red-packet activity state, meaning an open flag and three icon strings. It stores them
 * through Q1CacheUtils memory data rather than the shared-preference calls the other repositories
 * use. Keys such as RedRepository_OpenRed are built directly from the underscore prefix. Logging
 * goes under the red-packet tag that getTag returns.
 */
package com.q1.sdk.user.repository;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class RedRepository extends AbsRepository {

    public static final String prefix = "RedRepository_";

    public static final String keyIconCollapse = prefix + "IconCollapse";

    public static final String keyIconExpand = prefix + "IconExpand";

    public static final String keyOpenRed = prefix + "OpenRed";

    public static final String keyIconBanner = prefix + "IconBanner";

    public void setOpenRed(boolean openRed) {
        Q1CacheUtils.setMemoryData(keyOpenRed, openRed);
        // Logs every change, including setting false, under the tag from getTag.
        Q1LogUtils.i(getTag(), "红包活动开启了" + openRed);
    }

    public boolean isOpenRed() {
        Boolean aBoolean = Q1CacheUtils.getMemoryData(keyOpenRed, Boolean.class);
        // Unset reads as false; the icon getters instead return whatever the memory store gives,
        // with no default.
        return aBoolean != null && aBoolean;
    }

    public void setIconExpand(String iconExpand) {
        Q1CacheUtils.setMemoryData(keyIconExpand, iconExpand);
    }

    public String getIconExpand() {
        return Q1CacheUtils.getMemoryData(keyIconExpand, String.class);
    }

    public void setIconCollapse(String iconCollapse) {
        Q1CacheUtils.setMemoryData(keyIconCollapse, iconCollapse);
    }

    public String getIconCollapse() {
        return Q1CacheUtils.getMemoryData(keyIconCollapse, String.class);
    }

    public void setIconBanner(String iconBanner) {
        Q1CacheUtils.setMemoryData(keyIconBanner, iconBanner);
    }

    public String getIconBanner() {
        return Q1CacheUtils.getMemoryData(keyIconBanner, String.class);
    }

    @Override
    public Q1Tag getTag() {
        // Overrides the base tag so this class's log lines carry the red-packet object's tag.
        return Q1Object.Q1RedPacketObject.getTag();
    }
}
