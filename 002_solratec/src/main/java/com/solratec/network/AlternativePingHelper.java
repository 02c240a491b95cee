/*
 * Chooses which host a URL should use before a request goes out. URLs on one of three primary
 * domains from DomainUtil are probed with a TCP connect, unless the cached server type is "nc" or
 * "ts". If a probe fails, the matching static fallback flag is set, and the URL is rewritten to
 * that domain's backup and passed through checkUrl again. The listener receives the final URL on
 * the calling thread when no probe is needed, and otherwise on a new thread. The three flags are
 * shared by all callers and are only ever set to true here, so one failure reroutes every later
 * URL on that domain for the rest of the process.
 */
package com.solratec.network;

import com.solratec.listener.IZSHttpCheckListenter;
import com.solratec.util.DomainUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public class AlternativePingHelper {

    private static final int PRIMARY_DEFAULT_PING_PORT = 443;
    private static final int SECONDARY_DEFAULT_PING_PORT = 80;
    /**
     * Each flag marks that URLs on getDomainName, getTokenDomainName or getTouFangDomainName
     * respectively failed a probe and should be sent to the backup host.
     */
    private static boolean mBeiYu = false;
    private static boolean mBeiTokenYu = false;
    private static boolean mBeiToufangYu = false;

    public static void checkUrl(final String hostAddress, IZSHttpCheckListenter cals, ZSActionType actionType) {
        checkUrl(hostAddress, cals, false, actionType);
    }

    /**
     * Applies each rewrite whose flag is set, swapping a primary domain for its backup; with no
     * flag set, the URL comes back as given.
     */
    private static String getHostAddressByStatus(String hostAddress, ZSActionType actionType) {
        String hostAddress_gg = hostAddress;
        ZSLog.debug("tag", actionType, "hostAddress： " + hostAddress);
        ZSLog.debug("tag", actionType, "启用备用域名 ： " + mBeiYu + "  tk: " + mBeiTokenYu);
        if (mBeiYu && hostAddress.contains(DomainUtil.getDomainName())) {
            hostAddress_gg = hostAddress.replaceAll(DomainUtil.getDomainName(), DomainUtil.getDomainNameBeyong());
        }
        if (mBeiTokenYu && hostAddress.contains(DomainUtil.getTokenDomainName())) {
            hostAddress_gg = hostAddress.replaceAll(DomainUtil.getTokenDomainName(), DomainUtil.getTokenDomainNameBeiyong());
        }
        if (mBeiToufangYu && hostAddress.contains(DomainUtil.getTouFangDomainName())) {
            hostAddress_gg = hostAddress.replaceAll(DomainUtil.getTouFangDomainName(), DomainUtil.getBeiyongTouFangDomainName());
        }
        return hostAddress_gg;
    }

    public static void checkUrl(final String asdress, final IZSHttpCheckListenter cals, boolean sleep, ZSActionType actionType) {
        final String hostAddress = getHostAddressByStatus(asdress, actionType);
        // A URL that needs no probe goes to the listener at once, on the calling thread.
        if (!needPing(hostAddress)) {
            cals.onCall(hostAddress);
        } else {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    boolean statis = connectToSocket(hostAddress);
                    System.out.println("checkUrl : url->" + hostAddress + "  " + statis);
                    if (statis) {
                        cals.onCall(hostAddress);

                    } else {
                        // Only the first domain found in this order gets its flag set, so a URL
                        // holding both the main and the token domain marks just the main one.
                        if (hostAddress.contains(DomainUtil.getDomainName())) {
                            mBeiYu = true;
                        } else if (hostAddress.contains(DomainUtil.getTokenDomainName())) {
                            mBeiTokenYu = true;
                        } else if (hostAddress.contains(DomainUtil.getTouFangDomainName())) {
                            mBeiToufangYu = true;
                        }
                        // The rewritten URL goes through checkUrl again, which probes it only if
                        // it still contains one of the three primary domains; otherwise the
                        // listener receives it straight away.
                        String fhostAddress = getHostAddressByStatus(hostAddress, actionType);
                        checkUrl(fhostAddress, cals, sleep, actionType);
                    }
                }
            });

            thread.start();
            // With sleep true the caller waits at most 3 seconds for the probe thread, which
            // covers the 2-second connect timeout. A retry runs on a further thread that the probe
            // thread itself joins for up to 3 seconds, so the caller may return before the retry
            // reports.
            if (sleep)
                try {
                    ZSLog.debug("check", actionType, "thread sleep");
                    thread.join(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Server types "nc" and "ts" never probe. Otherwise a URL is probed only if it contains one of
     * the three primary domains, and a null server type falls through to the domain checks.
     */
    public static boolean needPing(String hostAddress) {
        boolean result = false;
        String serverType = ZSDataCache.getInstance().getServerType();
        if ("nc".equals(serverType) || "ts".equals(serverType)) {
            return result;
        }

        if (hostAddress.contains(DomainUtil.getTouFangDomainName())) {
            result = true;
        } else if (hostAddress.contains(DomainUtil.getDomainName())) {
            result = true;
        } else if (hostAddress.contains(DomainUtil.getTokenDomainName())) {
            result = true;
        }

        return result;
    }

    private static boolean connectToSocket(String hostAddress) {

        boolean status = false;
        Socket socket = null;
        try {
            URL url = new URL(hostAddress);
            String host = url.getHost();
            int port = url.getPort();
            // URLs without an explicit port are probed on 443 for https, otherwise on 80.
            if (port == -1) {
                port = "https".equalsIgnoreCase(url.getProtocol()) ? PRIMARY_DEFAULT_PING_PORT : SECONDARY_DEFAULT_PING_PORT;
            }

            socket = new Socket();
            InetSocketAddress isa = new InetSocketAddress(InetAddress.getByName(host), port);
            socket.connect(isa, 2000);

            // connect returns only after a connection is made, so reaching this line means the
            // socket reports connected and status becomes true.
            status = socket.isConnected() ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return status;
    }
}
