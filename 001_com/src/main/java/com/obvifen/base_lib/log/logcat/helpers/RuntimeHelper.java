package com.obvifen.base_lib.log.logcat.helpers;

import java.io.IOException;
import java.util.List;

/**
 * Starts and ends a system process such as logcat.
 */
public class RuntimeHelper {

    public static Process exec(List<String> command) throws IOException {
        return Runtime.getRuntime().exec(command.toArray(new String[0]));
    }

    public static void destroy(Process process) {
        process.destroy();
    }
}
