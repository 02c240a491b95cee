/*
 * Copies the bundled video asset into a temp file and gives the player its absolute path. The
 * static videoSource caches the file after a full copy. getVideoPath calls init lazily while it is
 * null and returns an empty string when it still cannot get a file.
 */
package com.q1.sdk.video;

import android.app.Activity;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoSourceManager {
   public static File videoSource = null;

   /**
    * Copies in 1024-byte chunks until read returns -1; it closes neither stream, so the caller
    * owns both.
    */
   public static void copyFile(InputStream in, OutputStream out) throws IOException {
      byte[] buffer = new byte[1024];
      int read;
      while((read = in.read(buffer)) != -1){
         out.write(buffer, 0, read);
      }
   }

   // Copies the bundled video asset into a temporary file
   public static void init(Activity activity) {
      try (InputStream videoInput = activity.getAssets().openFd("sdkVideoBg.mp4").createInputStream()) {
         File videoDir = activity.getCacheDir();
         File tempFile = File.createTempFile("temp_video", ".mp4");
         try (OutputStream videoOutput = new FileOutputStream(tempFile)) {
            copyFile(videoInput, videoOutput);
         } catch (IOException e) {
            // Deletes the partial file before rethrowing, so the outer catch leaves videoSource
            // null and a later getVideoPath tries again.
            tempFile.delete();
            throw e;
         }
         // Assigned only after the whole copy finished, so a cached file is never half-written.
         videoSource = tempFile;
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public static String getVideoPath() {
      try {
         if (videoSource == null) {
            init(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
         }
         return videoSource.getAbsolutePath();
      } catch (NullPointerException e) {
         return "";
      }
   }
}
