/*
 * Serves resources and layouts from a supplied Resources object under a given package name. The
 * constructor builds a package context for the app's own package and asks Reflector to set that
 * context's mResources field to the supplied resources. Inflation then goes through a
 * LayoutInflater created once from that context, whose factory loads each view class by reflection
 * from the inflating context's class loader. Resource ids are looked up by name and type with
 * getIdentifier. setOrientation copies a host context's orientation into the supplied resources'
 * configuration.
 */
package com.q1.mender.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.q1.mender.util.LogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class ResHelper {
    private final String TAG = "ResHelper";
    private final Context mResContext;
    private final Resources mResources;
    private final String mPackageName;
    private LayoutInflater mOriginInflater;
    private LayoutInflater mNewResInflater;

    //app context
    private Context mAppContext;

    /**
     * If creating the package context or setting its field throws, mResContext stays the passed
     * context; mResources holds the supplied resources either way.
     */
    public ResHelper(Context context, Resources resources, String pkgName) {
        mAppContext = context;

        Context resContext = context;
        try {
            Context packageContext = context.createPackageContext(context.getPackageName(), Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);

            // The two class-loader hash codes are only logged, so the package context's loader can
            // be compared with the app context's.
            int resContextClassLoaderHashCode = packageContext.getClassLoader().hashCode();
            Log.d(TAG, "resContextClassLoaderHashCode: " + resContextClassLoaderHashCode);
            int appContextClassLoaderHashCode = context.getClassLoader().hashCode();
            Log.d(TAG, "contextClassLoaderHashCode: " + appContextClassLoaderHashCode);
            Reflector.with(packageContext).field("mResources").set(resources);
            resContext = packageContext;
        } catch (Exception e) {
            LogUtils.d("Init ResHelper failed, " + e.getMessage());
        }

        mResContext = resContext;
        mResources = resources;
        mPackageName = pkgName;
    }

    /**
     * Loads the class without initializing it, requires a View subclass and calls its public
     * (Context, AttributeSet) constructor; each caught reflection failure is logged and gives
     * null.
     */
    private View createView(String name, Context context, AttributeSet attrs) {
        View view = null;
        try {
            // 通过 context 的 ClassLoader 加载 View 类并用 (Context, AttributeSet) 构造
            Log.d(TAG, "createView(), name:" + name + ", context.getClassLoader().hashCode(): " + context.getClassLoader().hashCode());
            Class<? extends View> clazz = Class.forName(name, false, context.getClassLoader()).asSubclass(View.class);
            Constructor<? extends View> constructor = clazz.getConstructor(new Class[]{Context.class, AttributeSet.class});
            view = constructor.newInstance(context, attrs);
            Log.i(TAG, name + "创建view实例成功");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(TAG, "failed to create view1: " + name + ", Exception: " + getErrorMsg(e));
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e(TAG, "failed to create view2: " + name + ", Exception: " + getErrorMsg(e));
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.e(TAG, "failed to create view3: " + name + ", Exception: " + getErrorMsg(e));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.e(TAG, "failed to create view4: " + name + ", Exception: " + getErrorMsg(e));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "failed to create view5: " + name + ", Exception: " + getErrorMsg(e));
        }
        return view;
    }

    /**
     * Prefers the cause's message, so an InvocationTargetException reports what the view
     * constructor threw rather than the wrapper's own message.
     */
    private String getErrorMsg(Exception e) {
        Throwable cause = e.getCause();
        if (cause == null) {
            return e.getMessage();
        }
        return cause.getMessage();
    }

    private String getType(int eventType) {
        switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                return "START_DOCUMENT";
            case XmlPullParser.END_DOCUMENT:
                return "END_DOCUMENT";
            case XmlPullParser.START_TAG:
                return "START_TAG";
            case XmlPullParser.END_TAG:
                return "END_TAG";
            default:
                return String.valueOf(eventType);
        }
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in mPackageName; e.g.
     * getColor("bg") looks up name bg with type color.
     */
    public int get(String name, String type) {
        return mResources.getIdentifier(name, type, mPackageName);
    }

    public int getColor(String name) {
        return get(name, "color");
    }

    public int getDimen(String name) {
        return get(name, "dimen");
    }

    public int getDrawable(String name) {
        return get(name, "drawable");
    }

    public int getId(String name) {
        return get(name, "id");
    }

    public int getLayout(String name) {
        return get(name, "layout");
    }

    public LayoutInflater getLayoutInflater(final String name) {
        // The first call creates the inflater from mResContext and installs the factory; later
        // calls return the cached instance.
        if (mNewResInflater == null) {
            mNewResInflater = LayoutInflater.from(mResContext);
            mNewResInflater.setFactory(new LayoutInflater.Factory() {
                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    Log.d(TAG, "getLayoutInflater(), onCreateView(), name: " + name);
                    View view = null;
                    // A dotted name outside androidx is taken as a full class name; anything else
                    // is tried with each prefix in mPrefixArr order, e.g. TextView first as
                    // android.widget.TextView, stopping at the first non-null view. An androidx
                    // name gets each prefix prepended, finds no class and ends as null, and a null
                    // return lets LayoutInflater create the view its usual way.
                    if (name.contains(".") && !name.startsWith("androidx")) {
                        view = createView(name, context, attrs);
                    } else {
                        for (String prefix : mPrefixArr) {
                            view = createView(prefix + name, context, attrs);
                            if (view != null) {
                                break;
                            }
                        }
                    }

                    return view;
                }
            });
        }
        return mNewResInflater;
    }


    public String getPackageName() {
        return mPackageName;
    }

    public Context getResContext() {
        return mResContext;
    }

    public Resources getResources() {
        return mResources;
    }

    public int getString(String name) {
        return get(name, "string");
    }

    public String getString(int id) {
        return mResources.getString(id);
    }

    public int getStyle(String name) {
        return get(name, "style");
    }

    public View inflateView(String layoutName) {
        return inflateView(layoutName, null);
    }

    public View inflateView(String layoutName, ViewGroup root) {
        return inflateView(layoutName, root, false);
    }

    public View inflateView(String layoutName, ViewGroup root, boolean attachToRoot) {
        // Resolves the layout id by name in mPackageName and inflates it with the factory-equipped
        // inflater; root and attachToRoot keep their usual LayoutInflater meaning.
        LayoutInflater inflater = getLayoutInflater(layoutName);
        int layoutId = getLayout(layoutName);
        return inflater.inflate(layoutId, root, attachToRoot);
    }

    /**
     * Instance field initializer, so the array is filled at construction, before any factory call
     * reads it.
     */
    private String[] mPrefixArr = new String[]{"android.widget.", "android.view.", "android.webkit.", "android.support.v7.widget."};

    /**
     * 设置插件页面的 orientation
     */
    public boolean setOrientation(Context context) {
        // The orientation comes from the given context, is written into the Configuration object
        // mResources returns, and is then applied with updateConfiguration and that context's
        // display metrics so later lookups see it. Returns true after the update, false if the
        // orientation field cannot be found or set.
        int orientation = context.getResources().getConfiguration().orientation;
        Log.d("ResHelper_t", "替换前， mResources.getConfiguration().orientation：" + mResources.getConfiguration().orientation);
        try {
            Configuration configuration = mResources.getConfiguration();
            Class<?> configurationClass = configuration.getClass();
            Field orientationField = configurationClass.getDeclaredField("orientation");
            orientationField.setAccessible(true);
            orientationField.set(configuration, orientation);
            Log.d("ResHelper_t", "替换后， mResources.getConfiguration().orientation：" + mResources.getConfiguration().orientation);
            mResources.updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            return true;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            Log.e("ResHelper_t", "setOrientation() 出现异常" + e.getCause().getMessage());

        }
        return false;
    }
}
