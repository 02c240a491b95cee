/*
 * Receives WeChat callbacks and hands this activity to two consumers. It posts itself on the
 * LiveDataBus doWXHandleIntent channel and passes itself to
 * WeChatOpenCommunityUseCase.doWXHandleIntent. onCreate and onActivityResult run the same two
 * steps.
 */
package com.q1.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;

public class WXEntryActivity extends Activity {

   public final String TAG = WXEntryActivity.class.getSimpleName();

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // setValue delivers this activity instance to observers of the channel; it runs on the main
      // thread, as lifecycle callbacks do.
      LiveDataBus
             .get()
             .with(BusForeverConstant.User.doWXHandleIntent, WXEntryActivity.class)
             .setValue(WXEntryActivity.this);

      CacheFactory
             .obtainUseCase(WeChatOpenCommunityUseCase.class)
             .doWXHandleIntent(WXEntryActivity.this);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Repeats both hand-offs, so a result returned here is handled the same way as a fresh
      // launch.
      super.onActivityResult(requestCode, resultCode, data);
      LiveDataBus
             .get()
             .with(BusForeverConstant.User.doWXHandleIntent, WXEntryActivity.class)
             .setValue(WXEntryActivity.this);

      CacheFactory
             .obtainUseCase(WeChatOpenCommunityUseCase.class)
             .doWXHandleIntent(WXEntryActivity.this);
   }
}
