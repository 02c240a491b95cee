package com.q1.sdk.common.utils.emulator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

/**
 * 通过命令行获取数据
 */
public class CommandUtil {

    public static final String TAG = "CommandUtil";

    private CommandUtil() {
    }

    /**
     * Returns the one shared instance. The holder class creates it on first access.
     */
    public static final CommandUtil getSingleInstance() {
        return CommandUtil.SingletonHolder.INSTANCE;
    }

    /**
     * Returns "" for a null stream. Reads until the stream ends. Bytes are decoded with the
     * platform default charset. A read error keeps whatever was gathered before it.
     */
    public static String getStrFromBufferInputSteam(BufferedInputStream stream) {
        if (stream == null) {
            return "";
        } else {
            byte[] buffer = new byte[512];
            StringBuilder builder = new StringBuilder();

            int read;
            try {
                // 读到流结束为止
                while ((read = stream.read(buffer)) > 0) {
                    builder.append(new String(buffer, 0, read));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return builder.toString();
        }
    }

    /**
     * Runs the command in a new "sh" process and returns its standard output. Returns null if any
     * step throws. The process is always destroyed, even on failure.
     */
    public String exec(String command) {
        BufferedOutputStream outputStream = null;
        BufferedInputStream inputStream = null;
        Process process = null;

        String output;
        try {
            process = Runtime.getRuntime().exec("sh");
            outputStream = new BufferedOutputStream(process.getOutputStream());
            inputStream = new BufferedInputStream(process.getInputStream());
            outputStream.write(command.getBytes());
            // Byte 10 is a newline, which makes the shell run the command line.
            outputStream.write(10);
            outputStream.flush();
            // Closing standard input gives the shell end of input, so it exits and its output
            // ends. The output is read before waitFor, so a shell whose output fills the pipe is
            // not left blocked on it.
            outputStream.close();
            output = getStrFromBufferInputSteam(inputStream);
            process.waitFor();
        } catch (Exception e) {
            output = null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }

        }

        return output;
    }

    /**
     * Reads a system property through reflection. Any failure, including a missing class or
     * method, gives null.
     */
    public String getProperty(String key) {
        String value = null;

        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Object result = systemProperties.getMethod("get", String.class).invoke(null, key);
            if (result != null) {
                value = (String) result;
            }
        } catch (Throwable e) {
        }

        return value;
    }

    public static class SingletonHolder {
        public static final CommandUtil INSTANCE = new CommandUtil();
    }
}
