/*
 * Entry points for network diagnosis. Each public check first consults the server switch and
 * ExecConditionsChecker, then queues a NetWorkCheckTask on the shared fixed thread pool. The check
 * itself returns at once, and the probing happens later on a pool thread. The remaining helpers
 * turn a URL into a host and a host into an IP, returning an empty string when either step fails.
 */
package com.q1.sdk.apm.network.check;

import android.text.TextUtils;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.utils.Exceptions;
import com.q1.sdk.apm.utils.FixedThreadPool;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * 网络检测工具
 */

public class NetWorkStateCheckUtil {

    /**
     * 根据URl地址, 检测网络状态
     *
     */
    public static void checkNetWorkByUrl(String url) {

        if(!isNetCheckEnable()){
            LogUtils.w(ApmTag.Q1_APM_NET, "checkNetWorkByUrl(), 后台配置开关没有打开, url: " + url);
            return;
        }


        if(!ExecConditionsChecker.isNetCheckExecutable(url)){
            LogUtils.w(ApmTag.Q1_APM_NET, "checkNetWorkByUrl(), 不满足执行条件, url: " + url);
            return;
        }

        // Empty ip and host make the task derive both from the url when it runs.
        NetWorkCheckTask netWorkCheckTask = new NetWorkCheckTask("", "", url);

        FixedThreadPool.getInstance().execute(netWorkCheckTask);
    }

    /**
     * 根据IP地址, 使用默认的80端口检测网络状态
     *
     */
    public static void checkNetWorkByIp(String ip) {
        // Port 80 matches the default the task applies when its port is 0.
        checkNetWorkByIp(ip, 80);
    }

    /**
     * 根据IP地址, 检测网络状态
     * @param ip
     */
    public static void checkNetWorkByIp(String ip, int port) {

        if(!isNetCheckEnable()){
            LogUtils.w(ApmTag.Q1_APM_NET, "checkNetWorkByIp(), 后台配置开关没有打开, ip: " + ip);
            return;
        }

        if(!ExecConditionsChecker.isNetCheckExecutable(ip)){
            LogUtils.w(ApmTag.Q1_APM_NET, "checkNetWorkByIp(), 不满足执行条件, ip: " + ip);
            return;
        }

        NetWorkCheckTask netWorkCheckTask = new NetWorkCheckTask(ip);

        // The port must be set before execute, because run() reads it.
        netWorkCheckTask.setPort(port);

        FixedThreadPool.getInstance().execute(netWorkCheckTask);
    }

    /**
     * 根据url获取ip
     * @param url
     * @return
     */
    public static String getServerIpByUrl(String url) {
        LogUtils.i(ApmTag.Q1_APM_NET, "url: " + url);
        try {
            URL myURL = new URL(url);

            String hostName = myURL.getHost();

            // Combines URL parsing with getIpByHost; a malformed url returns "" without any DNS
            // lookup.
            return getIpByHost(hostName);

        } catch (MalformedURLException e) {
            LogUtils.e(ApmTag.Q1_APM_NET, "NetWorkStateCheckUtil, getServerIpByUrl(), MalformedURLException, " + Exceptions.cause(e));
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 根据host解析出ip，解析失败返回空字符串
     *
     * @param host
     * @return
     */
    public static String getIpByHost(String host) {

        String hostAddress = "";
        try {
            // A blocking DNS lookup; only UnknownHostException is caught, which leaves the result
            // as "", and any other exception reaches the caller.
            InetAddress serverAddr = InetAddress.getByName(host);

            hostAddress = serverAddr.getHostAddress();
            LogUtils.i(ApmTag.Q1_APM_NET, "hostAddress: " + hostAddress);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            LogUtils.i(ApmTag.Q1_APM_NET, "getIpByHost(), UnknownHostException: " + Exceptions.cause(e));
        }
        return hostAddress;
    }

    /**
     * 从url地址中获取host
     * @param url
     * @return
     */
    public static String getHostByUrl(String url) {
        LogUtils.i(ApmTag.Q1_APM_NET, "url: " + url);
        try {
            URL myURL = new URL(url);

            String hostName = myURL.getHost();

            LogUtils.i(ApmTag.Q1_APM_NET, "host: " + hostName);
            return hostName;
        } catch (MalformedURLException e) {
            LogUtils.e(ApmTag.Q1_APM_NET, "NetWorkStateCheckUtil, getServerIpByUrl(), MalformedURLException, " + Exceptions.cause(e));
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A missing or empty "NetCheckSwitch" counts as enabled; otherwise only the value "1" enables
     * checks, so "0" or any other text disables them.
     */
    public static boolean isNetCheckEnable() {
        Object netCheckSwitch = ReportDataManager.getInstance().getData("NetCheckSwitch");

        LogUtils.i(ApmTag.Q1_APM_NET, "isNetCheckEnable(), netCheckSwitch: " + netCheckSwitch);

        if(netCheckSwitch == null || TextUtils.isEmpty(netCheckSwitch.toString())){
            return true;
        }else {
            if ("1".equals(String.valueOf(netCheckSwitch))) {
                return true;
            }
            return false;
        }
    }
}
