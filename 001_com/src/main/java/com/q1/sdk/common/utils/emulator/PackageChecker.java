/*
 * Counts how many packages from fixed name lists are installed, by asking PackageManager about
 * each name, and supplies those counts as emulator-check values. checkPayApp and
 * checkEmulatorSelfApp first read the count cached through SpUtils by an earlier scan. Each then
 * hands a new scan to the IO thread pool. That scan pauses between packages and writes its running
 * count back under the same key. The value a call returns therefore comes from before its own
 * scan, and until any scan has stored a count it is the default: 10000 for pay apps, 0 for
 * emulator apps. Both scans add up results from checkPkgName, which is a single installed-or-not
 * test.
 */
package com.q1.sdk.common.utils.emulator;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;

/**
 * 通过PKG名称检测
 */
public class PackageChecker {

    /**
     * Tag for the Android log lines written by checkPkgName.
     */
    public static final String TAG = "PackageChecker";

    /**
     * 固定返回 10000
     *
     * @param context 上下文
     * @return 10000
     */
    public static int checkUserApp(Context context) {
        // The context is never read, so every call gives 10000 no matter what is installed. Item
        // types 13 and 14 in EmulatorItemChecker always receive this number.
        return 10000;
    }

    public static int checkPayApp(final Context context) {
        // This is read before the scan is scheduled, so it reflects an earlier scan. 10000 comes
        // back until some scan has stored a count, and no real scan of the two listed packages can
        // produce that number.
        int numberCheckRs = SpUtils.getInt("PayAppNum", 10000);
        Runnable mCheckPkgName = new Runnable() {
            @Override
            public void run() {
                // The count restarts at zero on every run. With both packages installed, the
                // stored value goes to 1 and then 2.
                int number = 0;
                for (int i = 0; i < payAppPkgs.length; i++) {
                    try {
                        String pkg = payAppPkgs[i];
                        number += checkPkgName(context, pkg);

                        // Each lookup is followed by a 1.2 second pause, so a full scan takes at
                        // least about 2.4 seconds. An interrupt during the pause is caught inside
                        // the loop, so the scan continues with the next package and still writes
                        // its count.
                        Thread.sleep(1200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    //把已经检查到的数量缓存下来；因为启动或者在启动恢复时检查，相对比较耗时
                    SpUtils.putInt("PayAppNum", number);
                }
            }
        };
        // The value returned below was read before this hand-off, so a caller sees this scan's
        // result only on a later call. Two calls close together each start their own scan, and
        // both write the same key.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(mCheckPkgName);
        return numberCheckRs;
    }


    public static int checkEmulatorSelfApp(final Context context) {
        // The default here is 0, unlike checkPayApp, so before any scan has stored a count this
        // check reports no emulator apps found.
        int numberCheckRs = SpUtils.getInt("EmulatorAppNum", 0);
        Runnable mCheckPkgName = new Runnable() {
            @Override
            public void run() {
                int number = 0;
                try {
                    // A 3 second wait comes before the first lookup. Here the try wraps the whole
                    // loop, so an interrupt during any sleep ends the scan. The count that stays
                    // stored then excludes the package checked just before the interrupted pause.
                    Thread.sleep(3000L);
                    for (int i = 0; i < emulatorSelfPkgs.length; i++) {
                        String pkg = emulatorSelfPkgs[i];
                        // The count ranges from 0 to 9, one per listed package. It is written
                        // after each package's pause, so a read during a scan sees a partial
                        // count.
                        number += checkPkgName(context, pkg);

                        Thread.sleep(1200);
                        //把已经检查到的数量缓存下来；因为启动或者在启动恢复时检查，相对比较耗时
                        SpUtils.putInt("EmulatorAppNum", number);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(mCheckPkgName);
        return numberCheckRs;
    }

    /**
     * 检测包名的App是否存在
     *
     * @param context 上下文
     * @param pkg     包名
     * @return 1: 已安装， 0： 未安装
     */
    public static int checkPkgName(Context context, String pkg) {
        try {
            // Flags 0 requests only basic package info; only whether the call throws is used. On
            // Android 11 and later, packages hidden by package-visibility rules also throw
            // NameNotFoundException, so 0 can mean not visible as well as not installed.
            context.getPackageManager().getPackageInfo(pkg, 0);
            Log.d(TAG, "getPackageInfo, 已检测到包含包名: " + pkg);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught. Any other exception reaches the caller, and
            // inside a scan it ends that run.
            Log.d(TAG, "getPackageInfo, NameNotFoundException: " + e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * These arrays are public, static and not final, so code elsewhere can edit them and change
     * what the next scan checks. The pay-app count ranges from 0 to 2.
     */
    public static String[] payAppPkgs = new String[]{
            //微信钱包
            "com.tencent.mm",//微信
            //支付宝
            "com.eg.android.AlipayGphone",//支付宝
    };

    //模拟器自身app进程
    public static String[] emulatorSelfPkgs = new String[]{
            /* ---------模拟器自身--------- */
            //木木模拟器
            "com.mumu.launcher",
            "com.mumu.store",
            "com.android.launcher3",
            "com.microvirt.launcher2",
            "com.microvirt.market",
            "com.microvirt.guide",
            //蓝叠模拟器
            "com.bluestacks.launcher",
            "com.bluestacks.gamecenter",
            "com.android.flysilkworm",
    };

    /* ---------常用app--------- */
    public static String[] pkgs = new String[]{
            /*社交*/
            "com.tencent.mm",//微信
            "com.eg.android.AlipayGphone",//支付宝
            "com.ss.android.ugc.aweme",//抖音
            "com.taobao.taobao",//淘宝
            "com.xunmeng.pinduoduo",//拼多多
            "com.sankuai.meituan",//美团
            "com.jingdong.app.mall",//京东
            "com.ximalaya.ting.android",//喜马拉雅
            "com.tencent.qqlive",//腾讯视频
            "com.ss.android.lark",//飞书
            "com.alibaba.android.rimet",//钉钉
            "com.tencent.mobileqq",//QQ
            "com.taptap",//taptap
            "com.tencent.tmgp.sgame",//王者荣耀
            "com.tencent.karaoke",//全民k歌
            "com.hpbr.bosszhipin",
            "com.taou.maimai",
            "com.alpha.lagouapk",
            "com.qiyi.video",
            "com.sankuai.meituan.takeoutnew",
            "com.MobileTicket",
            "com.anjuke.android.app",
            "com.lianjia.beike",
            "com.douban.frodo",
            "com.tencent.edu",
            "com.suning.mobile.ebuy",
            "ctrip.android.view",//携程
            "com.sina.weibo",
            "com.ss.android.article.news",
            //运营商
            "com.greenpoint.android.mc10086.activity",//移动
            "com.sinovatech.unicom.ui",//联通
            "com.baidu.tieba",
            "com.baidu.input_huawei",
            "com.qihoo.appstore",
            "com.jianshu.haruki",
            "com.zhihu.android",
            "com.luojilab.player",/*得到*/
            /*音乐*/
            "com.tencent.qqmusic",
            "com.kugou.android",
            "cn.kuwo.player",
            "fm.xiami.main",
            "com.changba",/*唱吧*/
            "com.netease.cloudmusic",
            "com.sdu.didi.psnger",/*滴滴打车*/
            "battymole.trainticket",
            /*地图*/
            "com.baidu.BaiduMap",
            "com.autonavi.minimap",
            "com.google.android.apps.maps",/*google*/
            /*浏览器*/
            "com.tencent.mtt",/*qq浏览器*/
            "sogou.mobile.explorer",/*搜狗浏览器*/
            "com.baidu.browser.apps",/*百度浏览器*/
            "com.ijinshan.browser_fast",/*猎豹浏览器*/
            "com.android.chrome",/*谷歌浏览器*/
            "org.mozilla.firefox",/*火狐浏览器*/
            "com.microsoft.emmx",/*微软浏览器*/
            "com.quark.browser",/*夸克浏览器*/

            "com.sohu.inputmethod.sogou",/*搜狗输入法*/
            "com.baidu.input",/*百度输入法*/
            "me.ele",/*饿了么*/
            "com.dianping.v1",/*大众点评*/
            "com.mt.mtxx.mtxx",/*美图秀秀*/
            "com.meitu.meiyancamera",/*美颜相机*/
            "com.meitu.meipaimv",/*美拍*/
            "com.Qunar",/*去哪儿*/
            "com.taobao.trip",/*飞猪*/
            "com.dp.android.elong",/*e龙*/
            "com.tuniu.app.ui",/*途牛*/
            "com.smile.gifmaker",/*快手*/
            "com.youku.phone",/*优酷*/
            "com.qiyi.video",/*爱奇艺*/
            "air.tv.douyu.android",/*斗鱼*/
            "com.tuniu.app.ui",/*途牛*/
            "com.qq.reader",/*qq阅读*/
            "com.tencent.weread",/*微信读书*/
            "com.chaozh.iReaderFree",/*掌阅阅读*/
            "com.qq.ac.android",/*腾讯动漫*/
            "com.taobao.idlefish",/*闲鱼*/
            "cn.missfresh.application",/*每日优鲜*/
            "com.tencent.mm",/*微信*/
            "com.p1.mobile.putong",
            "com.immomo.momo",/*陌陌*/
            "com.youdao.translator",/*有道词典*/
            "com.tencent.android.qqdownloader",/*应用宝*/
            "com.chaozh.iReaderFree",/*掌阅阅读*/
            /*银行*/
            "com.chinamworld.bocmbci",/*中国银行*/
            "com.android.bankabc",/*中国农业银行*/
            "com.chinamworld.bocmbci",/*中国银行*/
            "com.icbc",/*中国工商银行*/
            "com.ccb.companybank",/*中国建设银行*/
            "com.ecitic.bank.mobile",/*中信银行*/
            "cmb.pb",/*招商银行*/
            "com.bankcomm.Bankcomm",/*交行*/
            "cn.com.spdb.mobilebank.per",/*浦发银行*/
            "com.yitong.mbank.psbc",/*邮储银行*/
            /*哔哩哔哩*/
            "tv.danmaku.bili",
            //通用进程包名
            "com.ss.android.article.video",
            "com.dragon.read",    //番茄小说
            "com.ct.client",      //天翼

    };
}
