/*
 * Looks up menu entries in a static menu set by other code; lookups return null until it is set.
 */
package com.q1.sdk.user.repository;

import com.q1.sdk.user.entity.UserCenterMenuEntity;

public class UserCenterMenuUtils {
    public static UserCenterMenuEntity menuEntity;

    public static UserCenterMenuEntity.MenuEntryBean findMenuEntry(String menuID) {
        if (menuEntity != null) {
            for (UserCenterMenuEntity.MenuEntryBean menuEntryBean : menuEntity.getMenuEntry()) {
                // Substring match: ID "a" also matches item "ab", and the first match in list
                // order wins.
                if (menuEntryBean.getItemId().contains(menuID)){
                    return menuEntryBean;
                }
            }
        }

        return null;
    }
}
