/*
 * Decides whether the device is rooted on the shared ToolsInstance worker thread and hands the
 * answer to a RootListener on the thread that created the singleton. Three tests run in order and
 * stop at the first hit: an su file in five fixed system directories, output from running which
 * su, and an su process that exits with status zero. A failure inside any test counts as not
 * rooted for that test.
 */
package com.calrero.protect.rootdetect;

import android.os.Handler;

import com.calrero.protect.tools.ToolsInstance;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 *  ROOT检测工具
 */


public class RootDetect {

    /**
     * Bound to the Looper of the thread that first calls getInstance; the result is posted there.
     */
    Handler mainHandler = new Handler();
    private RootDetect() {
    }

    /**
     * @return rootDetect实例
     */
    public static RootDetect getInstance() {
        return Hander.rootDetect;
    }

    /**
     * 异步
     * @param rootListener RootListener 回调
     */
    public void detectRoot(final RootListener rootListener) {
        ToolsInstance.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Short-circuit OR: the file check runs first, and the tests that start processes
                // are skipped once one is true.
                final boolean isRoot = checkRootPathSU() || checkRootWhichSU() || checkGetRootAuth();
                if (rootListener != null) {
                    // With a null listener the checks still run but nothing is posted.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            rootListener.isRoot(isRoot);
                        }
                    });
                }
            }
        });
    }


    /**
     * 检查常见路径下是否存在su文件
     *
     * @return 是否为root
     */
    private boolean checkRootPathSU() {
        File f;
        final String kSuSearchPaths[] = {"/system/bin/", "/system/xbin/",
                "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (int i = 0; i < kSuSearchPaths.length; i++) {
                // Each entry ends in a slash, so e.g. "/sbin/" + "su" gives "/sbin/su".
                f = new File(kSuSearchPaths[i] + "su");
                if (f != null && f.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 通过which命令检查su
     *
     * @return 是否为root
     */
    private boolean checkRootWhichSU() {
        // 通过which命令检查
        ArrayList<String> ret = executeCommand(new String[]{"/system/xbin/which", "su"});
        // Null comes only from a failed exec. A started which command counts as root only when it
        // prints output.
        if (ret != null && !ret.isEmpty())
            return true;
        // Reached on null (exec failed) or an empty list (which printed nothing).
        return false;
    }

    /**
     * 执行命令并且输出结果
     */
    private ArrayList<String> executeCommand(String[] shellCmd) {
        // Returns one entry per stdout line, or null only when the process could not be started;
        // stderr is not read.
        ArrayList<String> rets = new ArrayList<String>();
        String line = null;
        Process process = null;
        try {
            // 执行命令
            process = Runtime.getRuntime().exec(shellCmd);
        } catch (Exception e) {
            return null;
        }
        // 捕获输出
        BufferedWriter bufferedWriter = new BufferedWriter(
                new OutputStreamWriter(process.getOutputStream()));

        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(process.getInputStream()));

        // readLine blocks until the process closes its stdout, so this waits for the command's
        // whole output.
        try {
            // 保存输出结果
            while ((line = bufferedReader.readLine()) != null) {
                rets.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedWriter.close();
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Destroyed after both streams are closed, whether reading succeeded or not.
            process.destroy();
        }
        return rets;
    }


    /**
     * Runs su and asks it to exit; an exit status of 0 means su started a shell and ran the
     * command. synchronized keeps calls on one instance from overlapping.
     */
    private synchronized boolean checkGetRootAuth() {
        Process process = null;
        DataOutputStream os = null;
        try {
            // exec throws when no su binary can be run, and the catch below returns false.
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            // 执行exit命令
            os.writeBytes("exit\n");
            // Flushing pushes the exit command to su before waiting for it to end.
            os.flush();
            // 代表成功
            int exitValue = process.waitFor();
            // Any nonzero status returns false.
            if (exitValue == 0) {
                return true;
            } else {
                // 失败
                return false;
            }
        } catch (Exception e) {
            // Covers IOException from the streams and InterruptedException from waitFor.
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class Hander {
        private static RootDetect rootDetect = new RootDetect();
    }
}
