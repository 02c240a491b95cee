/*
 * Runs shell commands by starting one sh or su process, writing each command to its standard input
 * followed by exit, and optionally collecting stdout and stderr as text. The list and
 * single-command overloads convert their input to an array and call the String[] variant,
 * defaulting isNeedResult to true where it is omitted. That variant builds a CommandResult holding
 * the exit code and the collected output. The process is started through execCmd(String), which
 * reaches Runtime.exec reflectively and yields null on failure.
 */
package com.q1.sdk.common.utils.log;

import com.q1.sdk.common.utils.CloseUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

public final class ShellUtils {

    /**
     * Any attempt to instantiate fails at runtime, so the class is used only through its static
     * methods.
     */
    public ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Written after each command so the shell reads a complete line; also used to join collected
     * output lines.
     */
    public static final String LINE_SEP = System.getProperty("line.separator");

    /**
     * 执行命令并且输出结果
     *
     * @param command 命令
     * @param isRoot  是否需要root权限执行
     * @return CommandResult
     */
    public static CommandResult execCmd(String command, boolean isRoot) {
        return execCmd(new String[]{command}, isRoot, true);
    }

    /**
     * 执行命令并且输出结果
     *
     * @param command      命令
     * @param isRoot       是否需要root权限执行
     * @param isNeedResult 是否需要结果
     * @return CommandResult
     */
    public static CommandResult execCmd(String command,
                                        boolean isRoot,
                                        boolean isNeedResult) {
        return execCmd(new String[]{command}, isRoot, isNeedResult);
    }

    /**
     * 执行命令并且输出结果
     *
     * @param commands 命令列表
     * @param isRoot   是否需要root权限执行
     * @return CommandResult
     */
    public static CommandResult execCmd(List<String> commands, boolean isRoot) {
        // A null list becomes a null array, which the array variant answers with exit code -1 and
        // no output.
        return execCmd(commands == null ? null : commands.toArray(new String[0]), isRoot, true);
    }

    /**
     * 执行命令并且输出结果
     *
     * @param commands     命令列表
     * @param isRoot       是否需要root权限执行
     * @param isNeedResult 是否需要结果
     * @return CommandResult
     */
    public static CommandResult execCmd(List<String> commands,
                                        boolean isRoot,
                                        boolean isNeedResult) {
        return execCmd(commands == null ? null : commands.toArray(new String[0]), isRoot, isNeedResult);
    }

    /**
     * 执行命令并且输出结果
     *
     * @param commands 命令数组
     * @param isRoot   是否需要root权限执行
     * @return CommandResult
     */
    public static CommandResult execCmd(String[] commands, boolean isRoot) {
        return execCmd(commands, isRoot, true);
    }

    /**
     * 执行命令并且输出结果
     *
     * @param commands     命令数组
     * @param isRoot       是否需要root权限执行
     * @param isNeedResult 是否需要结果
     * @return CommandResult
     */
    public static CommandResult execCmd(String[] commands,
                                        boolean isRoot,
                                        boolean isNeedResult) {
        // Stays -1 as the exit code whenever no process starts or an exception occurs before
        // waitFor returns.
        int result = -1;
        // Null or empty input returns at once with both messages null, without starting a shell.
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // isRoot only selects which program starts; the commands themselves are always fed
            // through its standard input.
            String cmd = isRoot?"su":"sh";
            process = execCmd(cmd);
            // If the process could not be started, the result keeps -1 and both messages stay
            // null.
            if(process!=null) {
                os = new DataOutputStream(process.getOutputStream());
                for (String command : commands) {
                    // Null entries are skipped; the rest are written in order, each followed by
                    // the separator and flushed.
                    if (command == null) continue;
                    os.write(command.getBytes());
                    os.writeBytes(LINE_SEP);
                    os.flush();
                }
                // Ending with exit makes the shell terminate after the last command, so the reads
                // below reach end of stream and waitFor can return.
                os.writeBytes("exit" + LINE_SEP);
                os.flush();

                // When false, no output is read and both messages in the result are null.
                if (isNeedResult) {
                    successMsg = new StringBuilder();
                    errorMsg = new StringBuilder();
                    successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                    errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                    String line;
                    // The first line is appended alone and later lines are prefixed with the
                    // separator, so lines a and b give a, separator, b with no trailing separator;
                    // stdout is read fully before stderr.
                    if ((line = successResult.readLine()) != null) successMsg.append(line);
                    while ((line = successResult.readLine()) != null) successMsg.append(LINE_SEP).append(line);
                    if ((line = errorResult.readLine()) != null) errorMsg.append(line);
                    while ((line = errorResult.readLine()) != null) errorMsg.append(LINE_SEP).append(line);
                }
                // Waited for only after the output is read, so a shell whose output fills the pipe
                // is not left blocked on it while this waits for the shell to exit.
                result = process.waitFor();
            }
        } catch (Exception e) {
            // Failures are printed and swallowed; the result then carries whatever output had been
            // collected, and -1 if waitFor was not reached.
            e.printStackTrace();
        } finally {
            // Streams are closed and the process destroyed on every path, including after an
            // exception.
            CloseUtils.closeIO(os, successResult, errorResult);
            if (process != null) process.destroy();
        }
        // Messages are null when output was not requested, and empty strings when it was requested
        // but the stream printed nothing.
        return new CommandResult(
                result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString());
    }


    /**
     * 通过反射调用 Runtime.exec 启动进程，失败时返回 null
     */
    public static Process execCmd(String cmd) throws Exception {
        // Looks up Runtime.getRuntime and exec(String) by name and invokes them; failures in the
        // lookup or in exec itself are printed and end in a null return.
        try {
            Class<?> c = Class.forName("java.lang.Runtime");
            Object runtime = c.getMethod("getRuntime").invoke(null);
            Object process = c.getMethod("exec", String.class).invoke(runtime, cmd);
            // Anything other than a Process falls through to the null return.
            if (process instanceof Process) return (Process) process;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 返回的命令结果
     */
    public static class CommandResult {
        /**
         * 退出码
         */
        public int result;
        /**
         * 成功信息
         */
        public String successMsg;
        /**
         * 错误信息
         */
        public String errorMsg;

        /**
         * Stores the values exactly as passed; the fields are public and can be changed
         * afterwards.
         */
        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
