package com.obvifen.x3dgame;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/** The host's part under Robolectric: runs the main looper while background work finishes, reads and draws windows. */
public final class AppHost {
    private AppHost() {
    }

    /** WeChat as the phone has it, signed with the key the served WeChat SDK checks; the caller installs it. */
    public static PackageInfo weChat() throws ReflectiveOperationException {
        Field key = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        key.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) key.get(null))};
        return weChat;
    }

    /** WeChat's answer, sent as WeChat sends it (with the served SDK's checksum) to the app's entry (null: the default one); returns the intent that reaches the app. */
    public static Intent weChatAnswers(BaseResp resp, String entryClass) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entryClass;
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /** Lets the main looper run for about {@code ms} while the SDK's pools work. */
    public static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the looper until a view with the given id name shows, or {@code ms} pass. */
    public static View waitFor(String idName, long ms) {
        long end = System.currentTimeMillis() + ms;
        View v;
        while ((v = find(idName)) == null && System.currentTimeMillis() < end) {
            run(50);
        }
        return v;
    }

    /** Starts the activity that {@code from} asked for last, and returns it. */
    public static Activity next(Activity from) {
        ActivityController<? extends Activity> started = start(from);
        return started == null ? null : started.get();
    }

    /**
     * Creates the activity that {@code from} asks for as soon as it is started, as Android's activity manager does:
     * the main looper runs only until then (10 s at most; null if none is started).
     */
    public static ActivityController<? extends Activity> start(Activity from) {
        long end = System.currentTimeMillis() + 10000;
        while (Shadows.shadowOf(from).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(5_000_000);
        }
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<View> windows() {
        return new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
    }

    /** The last shown view with this id name in any window. */
    public static View find(String idName) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = find(ws.get(i), idName);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, String idName) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (idName.equals(idName(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), idName);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Every shown text of every window, for asserts. */
    public static String texts() {
        StringBuilder sb = new StringBuilder();
        for (View w : windows()) {
            dump(w, 0, sb, true);
        }
        return sb.toString();
    }

    public static String dump() {
        StringBuilder sb = new StringBuilder();
        for (View w : windows()) {
            sb.append("window ").append(w.getWidth()).append('x').append(w.getHeight()).append('\n');
            dump(w, 1, sb, false);
        }
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb, boolean textsOnly) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
        if (!textsOnly) {
            sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            String id = idName(v);
            if (id != null) {
                sb.append(" #").append(id);
            }
            if (text != null && !text.isEmpty()) {
                sb.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            sb.append('\n');
        } else if (text != null && !text.isEmpty()) {
            sb.append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb, textsOnly);
            }
        }
    }

    /** Draws every window, last on top, into target/screens/{name}.png. */
    public static File screenshot(String name) throws Exception {
        List<View> ws = windows();
        int w = 1, h = 1;
        for (View v : ws) {
            w = Math.max(w, v.getWidth());
            h = Math.max(h, v.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View v : ws) {
            canvas.save();
            android.view.ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof android.view.WindowManager.LayoutParams
                    && (((android.view.WindowManager.LayoutParams) lp).gravity & android.view.Gravity.TOP) == android.view.Gravity.TOP) {
                canvas.translate(((android.view.WindowManager.LayoutParams) lp).x, ((android.view.WindowManager.LayoutParams) lp).y);
            } else {
                canvas.translate((w - v.getWidth()) / 2f, (h - v.getHeight()) / 2f);
            }
            v.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fo = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        return out;
    }
}
