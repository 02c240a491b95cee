/*
 * Shows an in-app dialog listing the plugin call reports held by ZSPlugin, with one radio tab per
 * report key, labelled by that key's plugin name. Show builds the dialog once into the static
 * mView. addLogs fills the scrolling list for the checked tab and reruns whenever the tab changes,
 * and Hide dismisses the dialog. One dialog exists at a time across the app. Its tab list is fixed
 * when the dialog is built, while each tab switch rereads the logs.
 */
package com.solratec.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReportLogView {
    /**
     * Static, so it holds the current dialog, and through it the owner activity, until Hide or a
     * Show from another activity clears it.
     */
    private static Dialog mView;

    public static void Show(final Activity activity) {
        // Show does nothing while a dialog is already up for this activity. Hide clears mView, so
        // the next Show rebuilds it with the current logs.
        if (mView != null && mView.getOwnerActivity() != activity) {
            // A dialog left over from another activity is dismissed only if that activity is still
            // alive, then dropped so a fresh one is built for the caller.
            Activity owner = mView.getOwnerActivity();
            if (owner != null && !owner.isDestroyed()) {
                mView.dismiss();
            }
            mView = null;
        }
        if (mView == null) {
            mView = new Dialog(activity);
            mView.setOwnerActivity(activity);
            mView.setCanceledOnTouchOutside(false);
            // Neither back nor an outside tap closes the dialog, so from inside it the X button
            // calling Hide is the way out.
            mView.setCancelable(false);
            mView.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            final FrameLayout layout = new FrameLayout(activity);
            layout.setLayoutParams(p);
            layout.setBackgroundColor(Color.WHITE);
            mView.setContentView(layout);
            mView.show();

            Button close = new Button(activity);
            close.setText("X");
            close.setTextColor(Color.RED);
            close.setTextSize(20);
            layout.addView(close);
            ViewGroup.LayoutParams lp = close.getLayoutParams();
            // Fixed 60-pixel square at the top-left. The radio group starts 60 pixels down and the
            // scroll view 120, so the three rows stack without overlapping.
            lp.width = 60;
            lp.height = 60;
            close.setLayoutParams(lp);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Hide();
                }
            });

            FrameLayout.LayoutParams p2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            p2.setMargins(10, 120, 10, 5);
            ScrollView scrollView = new ScrollView(activity);
            scrollView.setLayoutParams(p2);
            scrollView.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
            layout.addView(scrollView);
            final LinearLayout contlay = new LinearLayout(activity);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            contlay.setLayoutParams(lp2);
            contlay.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(contlay);

            final RadioGroup radioGroup = new RadioGroup(activity);
            RadioGroup.LayoutParams lp13 = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            lp13.setMargins(0, 60, 0, 0);
            radioGroup.setLayoutParams(lp13);
            layout.addView(radioGroup);
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
            // Set before any button is added, so checking the first button below already fires it
            // and fills the list once before the explicit addLogs call.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton button = (RadioButton) activity.findViewById(checkedId);
                    addLogs(activity, radioGroup, contlay);
                }
            });
            Map<String, List<ReportLogModel>> logs = ZSPlugin.getInstance().getReportLog();
            int idx = 0;
            for (Map.Entry<String, List<ReportLogModel>> entry : logs.entrySet()) {
                RadioButton bv = new RadioButton(activity);
                // RadioGroup gives each added button a generated id, which check and
                // getCheckedRadioButtonId rely on. The label is the plugin name for the key, not
                // the key itself.
                bv.setText(ZSPlugin.getInstance().pluginNames.get(entry.getKey()));
                bv.setTextSize(14);
                bv.setTextColor(Color.BLUE);
                radioGroup.addView(bv);
                if (idx == 0) {
                    radioGroup.check(bv.getId());
                }
                idx++;
            }
            addLogs(activity, radioGroup, contlay);
            // Width and height are in pixels and are applied after the content is in place.
            mView.getWindow().setLayout(800, 500);
        }
    }

    /**
     * Maps the checked tab back to its log list by comparing the tab text with each key's plugin
     * name, and takes the first key whose name matches, so two keys sharing a name show the same
     * rows. With no checked tab or no match, the list stays empty.
     */
    private static void addLogs(Activity activity, RadioGroup radioGroup, LinearLayout contlay) {
        contlay.removeAllViews();
        List<ReportLogModel> pluginLogs = null;
        RadioButton bt = (RadioButton) mView.findViewById(radioGroup.getCheckedRadioButtonId());
        if (bt != null) {
            String tab = bt.getText().toString();
            Map<String, List<ReportLogModel>> logs = ZSPlugin.getInstance().getReportLog();
            for (Map.Entry<String, List<ReportLogModel>> entry : logs.entrySet()) {
                String key = entry.getKey();
                String kn = ZSPlugin.getInstance().pluginNames.get(key);
                if ((tab).equals(kn)) {
                    pluginLogs = entry.getValue();
                    break;
                }
            }
            if (pluginLogs != null) {
                System.out.println("logsize == " + pluginLogs.size());
                for (int i = 0; i < pluginLogs.size(); i++) {
                    // Example row: 09:05:07: 调用(login 登录)开关：true  参数： {}. The spans below color
                    // the time, function name, description and 开关 segment.
                    String msg = "%s: 调用(%s %s)开关：%s  参数： %s";
                    SimpleDateFormat ss = new SimpleDateFormat("HH:mm:ss");
                    ReportLogModel MD = pluginLogs.get(i);
                    long ltime = MD.time;
                    String tf = ss.format(new Date(ltime));
                    msg = String.format(msg, tf, MD.funcname, MD.funcdesc, MD.status, MD.param);
                    TextView tv = new TextView(activity);
                    tv.setTextSize(16);
                    contlay.addView(tv);

                    SpannableString style = new SpannableString(msg);
                    {
                        // Each span covers the first occurrence of its text in msg, so a name or
                        // description whose text also appears earlier in the row colors that
                        // earlier text instead.
                        int baidustart0 = msg.indexOf(tf);
                        int baiduend0 = baidustart0 + tf.length();
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff00ff")), baidustart0, baiduend0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    {
                        int baidustart = msg.indexOf(MD.funcname);
                        int baiduend = baidustart + MD.funcname.length();
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#006633")), baidustart, baiduend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    {
                        int baidustart = msg.indexOf(MD.funcdesc);
                        int baiduend = baidustart + MD.funcdesc.length();
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff00ff")), baidustart, baiduend,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    {
                        int baidustart = msg.indexOf(String.format("开关：%s", MD.status));
                        int baiduend = baidustart + String.format("开关：%s", MD.status).length();
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#8470FF")), baidustart, baiduend,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    tv.setText(style);
                }
            }
        }
    }

    /**
     * Does nothing when no dialog is held.
     */
    public static void Hide() {
        if (mView != null) {
            mView.dismiss();
            mView = null;
        }
    }
}
