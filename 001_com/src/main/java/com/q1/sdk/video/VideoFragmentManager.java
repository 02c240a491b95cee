/*
 * Keeps one shared manager that puts a VideoFragment over an activity's content view and takes it
 * down again. show stores the activity and a new fragment in public fields. close reads those
 * fields to remove that same fragment, so close only acts after a show. Otherwise it logs a
 * warning and returns. After removing the fragment it releases every Jzvd player, so no playback
 * keeps running once the fragment is gone.
 */
package com.q1.sdk.video;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import cn.jzvd.Jzvd;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

public class VideoFragmentManager {

   public VideoFragment fragment;
   public Activity activity;

   public static VideoFragmentManager sInstance;

   private Q1Tag getTag() {
      return Q1Object.Q1LoginObject.getTag();
   }

   /**
    * Creates the instance lazily and checks again under the class lock, so two threads calling at
    * once still end up sharing one manager.
    */
   public static VideoFragmentManager instance() {
      if (sInstance == null) {
         synchronized (VideoFragmentManager.class) {
            if (sInstance == null) {
               sInstance = new VideoFragmentManager();
            }
         }
      }
      return sInstance;
   }

   public void show(Activity activity) {
      if (activity == null) {
         Q1LogUtils.w(getTag(), "show failed, activity is null.");
         return;
      }
      Q1LogUtils.i(getTag(), "show success. activity = " + activity.getClass().getCanonicalName());
      this.activity = activity;
      FragmentManager fm = activity.getFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      // A new fragment is created on every show, so a later close removes only the most recent
      // one.
      fragment = new VideoFragment();
      ft.setCustomAnimations(R.animator.fragment_fade_enter, R.animator.fragment_fade_exit);
      if (!fragment.isAdded()) {
         // Replaces whatever sits in the activity's root content container and tags the fragment
         // with VideoFragment.TAG.
         ft.replace(android.R.id.content, fragment, VideoFragment.TAG).commit();
      } else {
         ft.show(fragment).commit();
      }
   }

   public void close() {
      if (activity == null) {
         Q1LogUtils.w(getTag(), "close failed, activity is null.");
         return;
      }
      if (fragment == null) {
         Q1LogUtils.w(getTag(), "close failed, fragment is null.");
         return;
      }
      Q1LogUtils.i(getTag(), "close success.");
      FragmentManager fm = activity.getFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      ft.remove(fragment).commit();
      // Clearing the field makes a second close a logged no-op instead of a second remove.
      fragment = null;
      // Called after the remove is committed, so the player resources are freed even though the
      // fragment view may still be fading out.
      Jzvd.releaseAllVideos();
   }
}
