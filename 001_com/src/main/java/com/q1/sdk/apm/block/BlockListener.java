/*
 * Feeds BlockChecker from the main thread's Choreographer. start registers a frame callback on the
 * main looper that hands each frame time to the checker and re-posts itself 52 ms later. stop ends
 * that chain and shuts the checker down, and reStart stops and then starts again one second later.
 */
package com.q1.sdk.apm.block;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.BcReporterHelper;

public class BlockListener {

    private static BlockChecker mBlockChecker;
    private static boolean started = false;

    /**
     * Restarts only if a checker was ever created; new Handler() binds to the calling thread's
     * looper, so the caller needs one.
     */
    public static void reStart() {
        //已经开启，先停止，再开启
        if (stop()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }, 1000);
        }
    }




    public static void start() {
        if (started) {
            return;
        }

        LogUtils.d(ApmTag.Q1_APM_BLOCK, "BlockListener, start() 开始上报，开启卡顿监听");
        BcReporterHelper.startBlockListening();

        started = true;
        mBlockChecker = new BlockChecker();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {

                    @Override
                    public void doFrame(long frameTimeNanos) {

                        // Returning here without re-posting ends the callback chain, so sampling
                        // does not resume by itself when openBlocked turns true later; start
                        // returns early while started is still true, so reStart is needed.
                        if(!GlobalConfig.getConfigBean().openBlocked){
                            return;
                        }

                        mBlockChecker.addElement(frameTimeNanos);

                        if (started) {
                            //每52ms采样一帧
                            Choreographer.getInstance().postFrameCallbackDelayed(this, 52);
                        }
                    }
                });
            }
        });

    }


    public static boolean stop() {
        if (mBlockChecker == null) {
            return false;
        }

        started = false;
        mBlockChecker.stop();
        return true;
    }
}
