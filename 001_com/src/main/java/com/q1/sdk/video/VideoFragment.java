/*
 * Shows the bundled video full-screen inside a dialog fragment, with every player control hidden,
 * and loops it. On init it reports a show event, loads the file path from VideoSourceManager into
 * the Jzvd player and starts playback. The progress listener starts the video again once the
 * progress bar passes 99.
 */
package com.q1.sdk.video;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.ui.base.BaseDialogFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

public class VideoFragment extends BaseDialogFragment {
   public static final String TAG = "VideoFragment";

   @Override
   public int getLayoutResId() {
      return R.layout.fragment_video;
   }

   private Q1Tag getQ1Tag() {
      return Q1Object.Q1LoginObject.getTag();
   }

   @Override
   public void init(Bundle savedInstanceState) {
      Q1Logger.report("showAuthenticationVideo", null, getQ1Tag());
      Jzvd.setVideoImageDisplayType(2);
      JzvdStd jzvdStd = findViewById(R.id.jz_video);
      // Passing GONE for all seven control slots leaves only the video surface visible, so the
      // user cannot pause or seek.
      jzvdStd.setAllControlsVisiblity(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
      // The path can be an empty string when the asset copy failed, because getVideoPath returns
      // "" in that case; playback goes through the JZMediaIjk engine.
      jzvdStd.setUp(VideoSourceManager.getVideoPath(), "Play Assert Video", 2, JZMediaIjk.class);
      jzvdStd.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Logs on every progress tick, so this output grows with each video pass.
            Q1LogUtils.i(getQ1Tag(), TAG + " onProgressChanged :: " + progress);
            // Restart playback once the video reaches its end
            if (progress > 99) {
               Q1LogUtils.i(getQ1Tag(), TAG + " onProgressChanged startVideo");
               jzvdStd.startVideo();
            }
         }
         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {
         }
         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {
         }
      });
      // Starts the first pass; later passes are started by the listener above.
      jzvdStd.startVideo();
   }
}
