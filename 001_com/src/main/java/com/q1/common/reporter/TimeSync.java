/*
 * Supplies a clock that can be set to server time: syncServerTime records a server timestamp
 * together with the current elapsedRealtime under a write lock, and getDate projects forward from
 * that pair under a read lock. Before any sync, device time is returned.
 */
package com.q1.common.reporter;

import android.os.SystemClock;

import java.util.Date;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TimeSync {
    private static final long DEF_TIME = -1L;

    /**
     * DEF_TIME marks initTime as unset so init() sets it only once; syncServerTime overwrites it
     * regardless.
     */
    private long initTime = DEF_TIME;
    private long serverTime;
    private static final ReentrantReadWriteLock sCalibratedTimeLock = new ReentrantReadWriteLock();

    private static final class Handel {
        private static final TimeSync TIME_SYNC = new TimeSync();

    }

    public static TimeSync getInstance() {
        return Handel.TIME_SYNC;
    }

    private boolean isSync = false;

    /**
     * Returns device time until syncServerTime runs. After that it returns server time plus the
     * realtime elapsed since that sync. E.g. server 1000, synced at 500, now 800 gives 1300.
     */
    public Date getDate() {
        Date d = new Date();
        sCalibratedTimeLock.readLock().lock();
        if (isSync) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long startTime = elapsedRealtime - initTime + serverTime;
            d = new Date(startTime);
        }
        sCalibratedTimeLock.readLock().unlock();
        return d;
    }

    public void init() {
        if (initTime == DEF_TIME) {
            initTime = SystemClock.elapsedRealtime();
        }
    }

    public void syncServerTime(long startTime) {
        sCalibratedTimeLock.writeLock().lock();
        try {
            // elapsedRealtime is the base because it keeps counting while the device sleeps and
            // does not change when the wall clock is changed.
            initTime = SystemClock.elapsedRealtime();
            serverTime = startTime;
            isSync = true;
        } finally {
            sCalibratedTimeLock.writeLock().unlock();
        }
    }

}
