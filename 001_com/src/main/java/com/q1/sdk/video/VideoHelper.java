/*
 * Static entry point that gates the authentication video feature. init enables it only if the Jzvd
 * player class can be loaded, and then prepares the video file. show and dismiss act only when
 * init succeeded and the config use case asks for the video.
 */
package com.q1.sdk.video;

import android.util.Log;

import cn.jzvd.Jzvd;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;

public class VideoHelper {

   public static boolean isInit = false;

   public static void init() {
      try {
         // Only enable the video feature when the player library is present
         Class.forName("cn.jzvd.Jzvd");
         VideoSourceManager.init(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
         // Set even when the asset copy inside VideoSourceManager.init failed, since that method
         // catches its own IOException; getVideoPath retries the copy later.
         isInit = true;
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      }
   }

   public static void show() {
      if (isShowAuthenticationVideo()) {
         VideoFragmentManager.instance().show(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
      }
   }

   public static void dismiss() {
      if (isShowAuthenticationVideo()) {
         VideoFragmentManager.instance().close();
      }
   }

   public static boolean isInit() {
      return isInit;
   }

   public static boolean isShowAuthenticationVideo() {
      // Returning false before init keeps show and dismiss away from Jzvd classes that may be
      // absent.
      if (! isInit()) return false;
      Log.i("Q1SDK-LDQ", "isShowAuthenticationVideo = " + CacheFactory.obtainUseCase(ConfigUseCase.class).isShowAuthenticationVideo());
      return CacheFactory.obtainUseCase(ConfigUseCase.class).isShowAuthenticationVideo();
   }

   public static void onBackPressed() {
      // Same guard as above: without init the Jzvd class may not exist.
      if (! isInit()) return;
      if (Jzvd.backPress()) {
         return;
      }
   }
}
