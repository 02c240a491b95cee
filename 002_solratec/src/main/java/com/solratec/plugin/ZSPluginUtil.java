/*
 * Bridges calls from a Unity C# layer to native plugin code and sends results back through the
 * static CallCSharpFunc on com.unity3d.player.UnityPlayerActivity. callPluginFunction takes a
 * plugin type, a method name and a JSON array of parameter models. The wechat, weibo, qq and
 * advert types go to helpers that read parameters by position and call ZSOpenCore. Other types
 * have their parameters turned into Java objects and passed to ZSPlugin.callFunction. Listeners
 * built for interface parameters stay in mListenerMap under their callback id until their first
 * callback; every reply goes out through callCSharpFunc, keyed by that id or a fixed event name.
 */
package com.solratec.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solratec.listener.IZSListener;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.listener.IZSRewardVideoListener;
import com.solratec.opencore.ZSOpenCore;
import com.solratec.plugin.weibo.WBShareData;
import com.solratec.util.StringUtils;
import com.solratec.util.ZSInvokeHelper;
import com.solratec.zslog.ZSLog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件工具类
 */
public class ZSPluginUtil {

    /**
     * Shared instance, created in getInstance, which is also the only place the support lists and
     * listener map are filled.
     */
    private static ZSPluginUtil sPluginUtil;
    private final String Tag = "PluginUtil";

    /**
     * This constructor leaves mListenerMap, mSupportInterfaceList and mSupportClassList null, so
     * code that needs them has to get its instance from getInstance.
     */
    public ZSPluginUtil() {
    }

    public static ZSPluginUtil getInstance() {
        if (sPluginUtil == null) {
            sPluginUtil = new ZSPluginUtil();
            sPluginUtil.mListenerMap = new HashMap<>();
            // Allowed dataType names for paramType 2; these must match the names createListener
            // checks, or a listed name produces a null listener.
            sPluginUtil.mSupportInterfaceList =
                    new ArrayList<>(Arrays.asList(
                            "com.solratec.listener.IZSAppAdapter",
                            "com.solratec.listener.IZSOpenListenter",
                            "com.solratec.listener.IZSListener"));
            // Allowed dataType names for paramType 1; the generic path in callPluginFunction
            // converts only these two.
            sPluginUtil.mSupportClassList =
                    new ArrayList<>(
                            Arrays.asList("org.json.JSONObject", "java.util.Map"));
        }

        return sPluginUtil;
    }

    /**
     * 通过插件类型、方法名、参数(json格式—String代表字符串类型)  ---通过此方法可以简单的拿到对象
     */
    public Object callPluginFunction(String plugType, String method, String paramJson) {
        ZSLog.info(Tag, "PluginUtil callPluginFunction,pluginType=" + plugType + ",method=" + method + ",paramJson=" + paramJson);

        Object result = null;
        // A missing plugin type or method name ends the call with a null result and nothing is
        // invoked.
        if (StringUtils.isEmpty(plugType) || StringUtils.isEmpty(method)) {
            ZSLog.info(Tag, "PluginUtil callPluginFunction,plugType or methodName can not be null! please check");
            return result;
        }
        // With no parameters the plugin receives the three-element array {plugType, method, empty
        // array}, not the formatted argument list used on the generic path.
        if (StringUtils.isEmpty(paramJson)) {
            //android版本 肯定是java 是没有参数
            Object[] objectArr = new Object[0];
            Object[] paramArr = {plugType, method, objectArr};
            result = ZSPlugin.getInstance().callFunction(plugType, method, paramArr);
            return result;
        } else {
            // Only the first character is checked, so "[{...}]" passes while "{...}" returns null;
            // the string is non-empty here, so substring(0, 1) cannot fail.
            if (!paramJson.substring(0, 1).equals("[")) {
                ZSLog.info(Tag, "PluginUtil call function error:paramJson should be array type,please check!");
                return result;
            }
        }
        Gson gson = new Gson();
        // Each array element carries paramType, dataType, dataValue and, for listeners,
        // callbackId, which the branches below read.
        List<ZSPluginFuncParamModel> paramList = gson.fromJson(paramJson, new TypeToken<List<ZSPluginFuncParamModel>>() {
        }.getType());
        // The named plugins go to fixed helpers and leave result null; a wechat or advert method
        // not matched here does nothing, and weibo and qq ignore the method name.
        if (plugType.equals("wechat")) {
            if (method.equals("share")) {
                wechatShare(paramList);
            } else if (method.equals("shareImage")) {
                wechatShareImage(paramList);
            }
        } else if (plugType.equals("weibo")) {
            weiboShare(paramList);
        } else if (plugType.equals("qq")) {
            QQShare(paramList);

        } else if (plugType.equals("advert")) {
            if (method.equals("showVideo")) {
                showVideoAd(paramList);
            } else if (method.equals("showInteraction")) {
                showInteractionAd();
            }
        } else {
            // One slot per parameter model; a paramType other than 0, 1 or 2 leaves its slot null.
            Object[] formatParamList = new Object[paramList.size()];
            for (int i = 0; i < paramList.size(); i++) {
                ZSPluginFuncParamModel paramModel = paramList.get(i);
                //格式化所有参数
                if (paramModel.paramType == 0) {//1.基本类型
                    setBasicValueToObjectArr(formatParamList, i, paramModel);

                } else if (paramModel.paramType == 1) {//2.引用类型
                    // A single unsupported class aborts the whole call with a null result before
                    // the plugin is invoked.
                    if (!mSupportClassList.contains(paramModel.dataType)) {
                        ZSLog.info(Tag, "not support class:" + paramModel.dataType + " to callObjectFunction yet, please check!");
                        return result;
                    }
                    if (paramModel.dataType.endsWith("JSONObject")) {//json类型
                        // The JSON text is passed to newObj, which looks up a constructor by the
                        // argument's runtime class, so JSONObject(String) is the one selected.
                        formatParamList[i] = newObj(paramModel.dataType, (String) paramModel.dataValue);
                    } else if (paramModel.dataType.equals("java.util.Map")) {//字典类型
                        // The map value is passed on as parsed; the generic cast does not check
                        // key or value types.
                        Map<String, Object> cMap = (Map<String, Object>) paramModel.dataValue;
                        formatParamList[i] = cMap;
                    }
                } else if (paramModel.paramType == 2) {//3.接口类型
                    if (!mSupportInterfaceList.contains(paramModel.dataType)) {
                        ZSLog.info(Tag, "not support interface:" + paramModel.dataType + " to callObjectFunction yet, please check!");
                        return result;
                    }
                    // Returns null when callbackId is empty, so the plugin then receives a null
                    // listener in this slot.
                    formatParamList[i] = createListener(paramModel);
                }
            }
            //调用插件
            result = ZSPlugin.getInstance().callFunction(plugType, method, formatParamList);
        }
        return result;
    }

    /**
     * 创建 listener
     */
    private Object createListener(ZSPluginFuncParamModel paramModel) {
        // Each supported interface gets an anonymous subclass that stores the callback id and is
        // registered in mListenerMap. Every callback forwards the id to callCSharpFunc and then
        // removes the entry, so the C# side hears once per id unless the plugin calls back again.
        Object object = null;
        ZSLog.info(Tag, "create plugin param listener:" + paramModel.callbackId);
        if (StringUtils.isEmpty(paramModel.callbackId)) {
            return object;
        }
        if (paramModel.dataType.equals("com.solratec.listener.IZSAppAdapter")) {
            object = new ZSAppAdapter() {
                @Override
                public void onData(String channel, String data) {
                    // The payload is built by concatenation, so channel "a" and data "b" arrive as
                    // {"channel":"a","data":"b"}; neither value is escaped.
                    callCSharpFunc(getId(), true, 0,
                            "{\"channel\":\"" + channel + "\",\"data\":\"" + data + "\"}");
                    //删除当前的listener
                    mListenerMap.remove(getId());
                }
            };
            ((ZSAppAdapter) object).setId(paramModel.callbackId);
            // Registering under the callback id keeps the listener referenced here until its
            // callback removes it; a repeated id replaces the earlier entry.
            mListenerMap.put(paramModel.callbackId, object);
        } else if (paramModel.dataType.equals("com.solratec.listener.IZSOpenListenter")) {
            object = new ZSOpenListenterImpl() {
                @Override
                public void onSuccess(String data) {
                    callCSharpFunc(getId(), true, 0, data);
                    //删除当前的listener
                    mListenerMap.remove(getId());
                }

                @Override
                public void onFailed(int errorCode) {
                    callCSharpFunc(getId(), false, errorCode, null);
                    //删除当前的listener
                    mListenerMap.remove(getId());
                }

            };
            ((ZSOpenListenterImpl) object).setId(paramModel.callbackId);
            // Same registration as above; onSuccess passes the plugin's data string on unchanged,
            // while onFailed sends only the error code.
            mListenerMap.put(paramModel.callbackId, object);
        } else if (paramModel.dataType.equals("com.solratec.listener.IZSListener")) {
            object = new ZSListenerImpl() {
                @Override
                public void onSuccess() {
                    callCSharpFunc(getId(), true, 0, null);
                    //删除当前的listener
                    mListenerMap.remove(getId());
                }

                @Override
                public void onFailed(int errorCode) {
                    callCSharpFunc(getId(), false, errorCode, null);
                    //删除当前的listener
                    mListenerMap.remove(getId());
                }
            };
            ((ZSListenerImpl) object).setId(paramModel.callbackId);
            // Same registration; IZSListener callbacks carry no data, so success sends null and
            // failure sends only the error code.
            mListenerMap.put(paramModel.callbackId, object);
        }
        return object;
    }

    /**
     * Parameter types come from the arguments' runtime classes, so the constructor must declare
     * exactly those classes: an Integer argument matches Integer, not int. A missing class or
     * constructor, or an exception from the constructor, is printed and yields null.
     */
    private Object newObj(String className, Object... params) {
        Object instance = null;
        Class<?>[] paramTypeList = new Class<?>[params.length];
        for (int i = 0; i < paramTypeList.length; i++) {
            paramTypeList[i] = params[i].getClass();
        }
        try {
            Class<?> zsJsonClass = Class.forName(className);
            Constructor<?> construct = zsJsonClass.getConstructor(paramTypeList);
            instance = construct.newInstance(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * 调用 静态方法(内部还是反射)
     *
     * @param clzName(类名)
     * @param methodName(方法名)
     * @param paramTypeArray(参数类型)
     */
    public Object invokeStaticMethod(String clzName, String methodName,
                                     Class<?>[] paramTypeArray, Object... params) {
        Object result = null;
        try {
            Class<?> cls = Class.forName(clzName);
            Method method = cls.getMethod(methodName, paramTypeArray);
            result = method.invoke(cls, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * callbackId is either the id stored by createListener or a fixed event name such as
     * "wechatShare". The C# side tells replies apart by that id.
     */
    public void callCSharpFunc(String callbackId, boolean isSuccess, int errorCode, String data) {
        // The primitive classes boolean and int must match the signature of CallCSharpFunc
        // exactly, or the reflective lookup fails.
        Class<?>[] paramTypeList = {String.class, boolean.class, int.class, String.class};
        ZSInvokeHelper.invokeStaticMethod("com.unity3d.player.UnityPlayerActivity", "CallCSharpFunc", paramTypeList, callbackId,
                isSuccess, errorCode, data);
    }

    /**
     * 通过对象所在界面的函数名、参数(json格式—String代表字符串类型)  ---通过此方法可以简单的拿到对象
     */
    public Object callObjectFunction(Object object, String method, String paramJson) {
        // Calls a method on an existing object, accepting only basic-type parameters; class or
        // interface parameters abort with a null result.
        ZSLog.info(Tag, "PluginUtil callObjectFunction,functionName=" + method + ",paramJson=" + paramJson);
        Object result = null;
        if (object == null || StringUtils.isEmpty(method)) {
            ZSLog.info(Tag, "PluginUtil callObjectFunction,object or functionName can not be null! please check");
            return result;
        }
        if (StringUtils.isEmpty(paramJson)) {
            // With no parameters the method is called with no arguments, unlike the plugin path,
            // which wraps type and method into an array.
            result = ZSInvokeHelper.callObjectFunction(object, method);
        } else {
            if (!paramJson.substring(0, 1).equals("[")) {
                ZSLog.info(Tag, "PluginUtil callObjectFunction error:paramJson should be array type,please check!");
                return result;
            }
            Gson gson = new Gson();
            List<ZSPluginFuncParamModel> paramList = gson.fromJson(paramJson, new TypeToken<List<ZSPluginFuncParamModel>>() {
            }.getType());
            Object[] formatParamList = new Object[paramList.size()];
            for (int i = 0; i < paramList.size(); i++) {
                ZSPluginFuncParamModel paramModel = paramList.get(i);
                //格式化所有参数
                if (paramModel.paramType == 0) {//1.基本类型
                    setBasicValueToObjectArr(formatParamList, i, paramModel);

                } else if (paramModel.paramType == 1) {//2.引用类型
                    ZSLog.info(Tag, "PluginUtil callObjectFunction not support pass class type yet,please check");
                    return result;
                } else if (paramModel.paramType == 2) {//3.接口类型
                    ZSLog.info(Tag, "PluginUtil callObjectFunction not support pass interface type yet,please check");
                    return result;
                }
            }
            //调用类函数
            result = ZSInvokeHelper.callObjectFunction(object, method, formatParamList);
        }
        return result;
    }

    /**
     * 将基本类型设置到对象数组中
     */
    private void setBasicValueToObjectArr(Object[] formatParamList, int i, ZSPluginFuncParamModel paramModel) {
        // Converts dataValue through its string form. For "int" it goes through Double: "3" or
        // "3.0" gives 3, and "3.7" is truncated to 3. "long" and "short" parse directly, so "3.0"
        // there throws NumberFormatException. Every other dataType, including "String" and
        // "boolean", stores dataValue unchanged.
        ZSLog.info(Tag, "PluginUtil cast " + paramModel.dataType + " value");
        if (paramModel.dataType.equals("int")) {
            formatParamList[i] = (int) Double.parseDouble(String.valueOf(paramModel.dataValue));
        } else if (paramModel.dataType.equals("double")) {
            formatParamList[i] = Double.parseDouble(String.valueOf(paramModel.dataValue));
        } else if (paramModel.dataType.equals("long")) {
            formatParamList[i] = Long.parseLong(String.valueOf(paramModel.dataValue));
        } else if (paramModel.dataType.equals("float")) {
            formatParamList[i] = Float.parseFloat(String.valueOf(paramModel.dataValue));
        } else if (paramModel.dataType.equals("short")) {
            formatParamList[i] = Short.parseShort(String.valueOf(paramModel.dataValue));
        } else {
            //String类型
            formatParamList[i] = paramModel.dataValue;
        }
    }



    /**
     * Interface names accepted as paramType 2 in callPluginFunction.
     */
    private ArrayList<String> mSupportInterfaceList;
    /**
     * Class names accepted as paramType 1 in callPluginFunction.
     */
    private ArrayList<String> mSupportClassList;

    /**
     * Live listeners keyed by callback id; entries are added by createListener and removed by each
     * listener's own callback.
     */
    private Map<String, Object> mListenerMap;


    /**
     * Expects five positional values: share type, title, content, target URL and image path. Each
     * must be present and non-null, since toString is called on all of them.
     */
    private void wechatShare(List<ZSPluginFuncParamModel> paramList) {
        String shareType = paramList.get(0).dataValue.toString();
        String title = paramList.get(1).dataValue.toString();
        String content = paramList.get(2).dataValue.toString();
        String targetUrl = paramList.get(3).dataValue.toString();
        String imagePath = paramList.get(4).dataValue.toString();
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, and that null
        // bitmap is passed to the share call as is.
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        IZSListener listener = new IZSListener() {
            @Override
            public void onSuccess() {
                // The fixed id "wechatShare" replaces a callback id, so concurrent shares cannot
                // be told apart on the C# side.
                callCSharpFunc("wechatShare", true, 0, null);
            }

            @Override
            public void onFailed(int errorCode) {
                callCSharpFunc("wechatShare", false, errorCode, null);
            }
        };
        ZSOpenCore.getInstance().callFunction("wechat", "share", new Object[]{shareType, title, content, targetUrl, image, listener});
    }

    /**
     * Expects two positional values, share type and image path; the image is decoded as in
     * wechatShare and reported under "wechatShareImage".
     */
    private void wechatShareImage(List<ZSPluginFuncParamModel> paramList) {
        String shareType = paramList.get(0).dataValue.toString();
        String imagePath = paramList.get(1).dataValue.toString();
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        IZSListener listener = new IZSListener() {
            @Override
            public void onSuccess() {
                callCSharpFunc("wechatShareImage", true, 0, null);
            }

            @Override
            public void onFailed(int errorCode) {
                callCSharpFunc("wechatShareImage", false, errorCode, null);
            }
        };
        ZSOpenCore.getInstance().callFunction("wechat", "shareImage", new Object[]{shareType, image, listener});
    }

    /**
     * Reads three slots: text, a JSON array of image paths, and a video path. All three slots must
     * exist, but a null value in any of them is skipped, as is an empty text or video path.
     */
    public void weiboShare(List<ZSPluginFuncParamModel> paramList) {
        String zsWeiBoText = null;
        if (paramList.get(0).dataValue != null) {
            zsWeiBoText = paramList.get(0).dataValue.toString();
        }
        WBShareData wbShareData = new WBShareData();
        if (!StringUtils.isEmpty(zsWeiBoText)) {
            wbShareData.setText(zsWeiBoText);
        }
        List<String> multiPaths = null;
        if (paramList.get(1).dataValue != null) {
            Gson gson = new Gson();
            // The value's string form is parsed again as JSON, so slot 1 is expected to hold text
            // such as ["/a.jpg","/b.jpg"], which becomes two file Uris.
            multiPaths = gson.fromJson(paramList.get(1).dataValue.toString(), new TypeToken<List<String>>() {
            }.getType());
        }
        ArrayList<Uri> multiUri;
        if (multiPaths != null && multiPaths.size() > 0) {
            multiUri = new ArrayList<Uri>();
            for (String path : multiPaths) {
                multiUri.add(Uri.fromFile(new File(path)));
            }
            wbShareData.setPathList(multiUri);
        }
        String zsWeiBoVideoPath = null;
        if (paramList.get(2).dataValue != null) {
            zsWeiBoVideoPath = paramList.get(2).dataValue.toString();
        }
        if (!StringUtils.isEmpty(zsWeiBoVideoPath)) {
            wbShareData.setVideoUri(Uri.fromFile(new File(zsWeiBoVideoPath)));
        }

        // The share uses the Activity held by ZSPlugin, so that field must be set before any share
        // is requested.
        Activity context = ZSPlugin.getInstance().mActivity;
        IZSListener listener = new IZSListener() {
            @Override
            public void onSuccess() {
                callCSharpFunc("weiboShare", true, 0, null);
            }

            @Override
            public void onFailed(int errorCode) {
                callCSharpFunc("weiboShare", false, errorCode, null);
            }
        };
        ZSOpenCore.getInstance().callFunction("weibo", "share", new Object[]{context, wbShareData, listener});
    }

    /**
     * Slot 0 must be a Boolean that selects the zone share; its cast sits outside the try below.
     * Slot 1 is a map whose entries are copied into the Bundle according to req_type.
     */
    public void QQShare(List<ZSPluginFuncParamModel> paramList) {
        boolean isZone = (boolean) paramList.get(0).dataValue;
        Bundle params = new Bundle();
        try {
            Map<String, Object> cMap = (Map<String, Object>) paramList.get(1).dataValue;
            // req_type and cflag must be Integer instances for these casts; any other numeric type
            // throws ClassCastException, which the catch below handles.
            int req_type = (int) cMap.get("req_type");
            params.putInt("req_type", req_type);

            if (cMap.containsKey("appName")) {
                params.putString("appName", (String) cMap.get("appName"));
            }
            if (cMap.containsKey("cflag")) {
                params.putInt("cflag", (int) (cMap.get("cflag")));
            }

            // Type 1 copies title, target URL, summary and image URL; only keys present in the map
            // are copied.
            if (req_type == 1) {
                if (cMap.containsKey("title")) {
                    params.putString("title", (String) cMap.get("title"));
                }
                if (cMap.containsKey("targetUrl")) {
                    params.putString("targetUrl", (String) cMap.get("targetUrl"));
                }
                if (cMap.containsKey("summary")) {
                    params.putString("summary", (String) cMap.get("summary"));
                }

                if (cMap.containsKey("imageUrl")) {
                    // For the zone share the single image URL goes in as a one-element string
                    // list, otherwise as a plain string.
                    if (isZone) {
                        ArrayList<String> imgUrlList = new ArrayList<>();
                        imgUrlList.add((String) cMap.get("imageUrl"));
                        params.putStringArrayList("imageUrl", imgUrlList);
                    } else {
                        params.putString("imageUrl", (String) cMap.get("imageUrl"));
                    }
                }
            } else if (req_type == 5) {
                params.putStringArrayList("imageLocalUrl", (ArrayList<String>) cMap.get("imageLocalUrl"));
            }
        } catch (Exception e) {
            // A failed cast ends the share without calling ZSOpenCore or sending anything back to
            // C#.
            e.printStackTrace();
            return;
        }

        Activity context = ZSPlugin.getInstance().mActivity;
        IZSListener listener = new IZSListener() {
            @Override
            public void onSuccess() {
                callCSharpFunc("qqShare", true, 0, null);
            }

            @Override
            public void onFailed(int errorCode) {
                callCSharpFunc("qqShare", false, errorCode, null);
            }
        };
        ZSOpenCore.getInstance().callFunction("qq", "share", new Object[]{context, isZone, params, listener});
    }

    /**
     * Slot 0 is the reward name and slot 1 the count. Integer.parseInt accepts "3" but throws on
     * "3.0", unlike the int branch of setBasicValueToObjectArr.
     */
    public void showVideoAd(List<ZSPluginFuncParamModel> paramList) {
        String rewardName = paramList.get(0).dataValue.toString();
        int count = Integer.parseInt(String.valueOf(paramList.get(1).dataValue));
        Activity context = ZSPlugin.getInstance().mActivity;
        // Success and failure report under separate ids, so C# reads success from the id as well
        // as from the flag.
        IZSOpenListenter listener = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                callCSharpFunc("showVideoAdSuccess", true, 0, msg);
            }

            @Override
            public void onFailed(int errorCode) {
                callCSharpFunc("showVideoAdFailed", false, errorCode, null);
            }
        };

        // Completion, close and reward each report under their own fixed id, always with success
        // true and no data.
        IZSRewardVideoListener rewardVideoListener = new IZSRewardVideoListener() {
            @Override
            public void onComplete() {
                callCSharpFunc("showVideoAdComplete", true, 0, null);
            }

            @Override
            public void onClose() {
                callCSharpFunc("closeVideoAd", true, 0, null);
            }

            @Override
            public void onReward() {
                callCSharpFunc("VideoAdOnReward", true, 0, null);
            }
        };
        ZSOpenCore.getInstance().callFunction("advert", "showVideo",
                new Object[]{rewardName, count, context, listener, rewardVideoListener});
    }

    /**
     * Takes no parameters; it shows the interstitial on the Activity held by ZSPlugin and reports
     * success or failure under fixed ids.
     */
    public void showInteractionAd() {
        Activity context = ZSPlugin.getInstance().mActivity;
        IZSOpenListenter listener = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                callCSharpFunc("showInteractionAdSuccess", true, 0, msg);
            }

            @Override
            public void onFailed(int errorCode) {
                callCSharpFunc("showInteractionFailed", false, errorCode, null);
            }
        };
        ZSOpenCore.getInstance().callFunction("advert", "showInteraction", new Object[]{context, listener});
    }
}
