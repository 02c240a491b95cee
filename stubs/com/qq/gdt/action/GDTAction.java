// Stand-in for the GDT (Tencent Ads) conversion SDK (com.qq.gdt.action.GDTAction): nothing is sent; it
// keeps each action it is given in `actions` so a caller can read it back.
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    public static final List<String> actions = new ArrayList<>();
    public static String userActionSetId;
    public static String userUniqueId;
    public static PrivateController privateController;

    public static void init(Context context, String actionSetId, String secretKey) {
        userActionSetId = actionSetId;
    }

    public static void logAction(String type) {
        actions.add(type);
    }

    public static void logAction(String type, JSONObject params) {
        actions.add(type + " " + params);
    }

    public static void setPrivateController(PrivateController controller) {
        privateController = controller;
    }

    public static void setUserUniqueId(String id) {
        userUniqueId = id;
    }
}
