package com.quanovio.app.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * <pre>
 *     desc  : Shell相应工具类，请勿用于执行危险命令
 * </pre>
 */
public class ShellUtils {

    /**
     * Static-only class. Throwing here also blocks creating an instance through reflection.
     */
    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 是否是在root下执行命令
     *
     * @param command 命令
     * @param isRoot  是否需要root权限执行  true:su方式，false:sh方式
     * @return CommandResult
     */
    public static CommandResult execCmd(String command, boolean isRoot) {
        // Single-command overloads wrap the command in an array and ask for output by default.
        return execCmd(new String[]{command}, isRoot, true);
    }

    /**
     * 是否是在root下执行命令
     *
     * @param commands 命令
     * @param isRoot   是否需要root权限执行  true:su方式，false:sh方式
     * @return CommandResult
     */
    public static CommandResult execCmd(List<String> commands, boolean isRoot) {
        // A null list stays null, so the array overload returns a result of -1 with no messages.
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, true);
    }

    /**
     * 是否是在root下执行命令
     *
     * @param commands 命令
     * @param isRoot   是否需要root权限执行  true:su方式，false:sh方式
     * @return CommandResult
     */
    public static CommandResult execCmd(String[] commands, boolean isRoot) {
        return execCmd(commands, isRoot, true);
    }

    /**
     * 是否是在root下执行命令
     *
     * @param command         命令
     * @param isRoot          是否需要root权限执行  true:su方式，false:sh方式
     * @param isNeedResultMsg 是否需要结果消息
     * @return CommandResult
     */
    public static CommandResult execCmd(String command, boolean isRoot, boolean isNeedResultMsg) {
        return execCmd(new String[]{command}, isRoot, isNeedResultMsg);
    }

    /**
     * 是否是在root下执行命令
     *
     * @param commands        命令
     * @param isRoot          是否需要root权限执行  true:su方式，false:sh方式
     * @param isNeedResultMsg 是否需要结果消息
     * @return CommandResult
     */
    public static CommandResult execCmd(List<String> commands, boolean isRoot, boolean isNeedResultMsg) {
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, isNeedResultMsg);
    }

    /**
     * 是否是在root下执行命令
     *
     * @param commands        命令数组
     * @param isRoot          是否需要root权限执行  true:su方式，false:sh方式
     * @param isNeedResultMsg 是否需要结果消息
     * @return CommandResult
     */
    public static CommandResult execCmd(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        // Stays -1 when commands are null or empty, or when an exception happens before waitFor
        // returns.
        int result = -1;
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
            if (isRoot) {
                // On a device without su, exec throws and the catch below leaves the result at -1.
                process = Runtime.getRuntime().exec(
                        "su"      //   su 表示super user的意思。要有root权限的时候才能执行命令，在linux系统下切换到root身份才能执行命令。
                );

            } else {
                process = Runtime.getRuntime().exec(
                        "sh"      //  sh--Bourne shell，是Unix标准默认的shell，几乎在每一个Unix系统上面都可以使用。
                );
            }
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped rather than written to the shell.
                if (command == null) continue;
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                os.write(command.getBytes());
                // The newline makes the shell run each command as its own line. Flushing hands it
                // to the process at once.
                os.writeBytes("\n");
                os.flush();
            }
            // exit makes the shell end after the last command. Without it, waitFor would block
            // until the shell closed for some other reason.
            os.writeBytes("exit\n");
            os.flush();

            // Output is read before waiting, so a full pipe cannot stop the shell. When it is not
            // requested, both messages stay null.
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult = new BufferedReader(
                        new InputStreamReader(process.getInputStream(), "UTF-8")
                );
                errorResult = new BufferedReader(
                        new InputStreamReader(process.getErrorStream(), "UTF-8")
                );
                String s;
                while ((s = successResult.readLine()) != null) {
                    // Lines are joined with no separator, so output "a\nb" comes back as "ab".
                    successMsg.append(s);
                }
                while ((s = errorResult.readLine()) != null) {
                    errorMsg.append(s);
                }
            }
            // This is the shell's exit status, normally that of the last command run.
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including exceptions: streams are closed and the process is
            // destroyed.
            CloseUtils.closeIO(os, successResult, errorResult);
            if (process != null) {
                process.destroy();
            }
        }
        // The messages are null, not empty, when output was not requested or an exception came
        // before reading began.
        return new CommandResult(
                result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString()
        );
    }

    /**
     * 返回值结果
     */
    public static class CommandResult {

        /**
         * 执行结果
         */
        public int result;
        /**
         * 成功结果信息
         */
        public String successMsg;
        /**
         * 错误结果信息
         */
        public String errorMsg;


        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
