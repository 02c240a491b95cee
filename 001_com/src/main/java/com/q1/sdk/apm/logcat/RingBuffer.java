/*
 * Keeps the most recent log lines in a fixed-size circular array, overwriting the oldest once it
 * is full. writeToFile writes them oldest first to system_log/system_log.txt in the app cache
 * directory. Every method synchronizes on the instance, so puts and dumps never interleave.
 */
package com.q1.sdk.apm.logcat;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.utils.FileIOUtils;

import java.io.File;

public class RingBuffer {
    private int writePosition = 0;
    private int size = 0;
    private int capacity;
    private String[] logBuffer;

    public RingBuffer(int capacity) {
        this.capacity = capacity;
        logBuffer = new String[capacity];
    }

    public synchronized StringBuffer getLogsInOrderAsStringBuffer() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            // Walks back size slots from writePosition. For example, with capacity 4 after six
            // puts, writePosition is 2 and size is 4, giving indices 2, 3, 0, 1.
            int actualIndex = (writePosition - size + i + capacity) % capacity;
            stringBuffer.append(logBuffer[actualIndex]);
            stringBuffer.append('\n');
        }

        return stringBuffer;
    }

    public synchronized void put(String log) {
        // Capacity must be at least 1, since both the slot index and the modulo need a non-empty
        // array.
        logBuffer[writePosition] = log;
        writePosition = (writePosition + 1) % capacity;
        if (size < capacity) {
            size++;
        }
    }

    public synchronized String writeToFile() {
        String dirPath = Q1ContextWrapper.getContext().getCacheDir() + File.separator + "system_log";
        // 日志文件路径
        String logFilePath = dirPath + File.separator + "system_log.txt";

        StringBuffer stringBuffer = getLogsInOrderAsStringBuffer();
        FileIOUtils.writeFileFromString(logFilePath, stringBuffer.toString());
        return logFilePath;
    }
}
