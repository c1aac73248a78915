/*
 * Runs a shell-less ping command on the calling thread and scans every output line, keeping the
 * last average that matches. Success is recorded only if the process exits with 0 and an average
 * was found. Both results are volatile, so another thread can read them after run() returns.
 */
package com.calrero.speedlib.runnable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a ping command and keeps the average round trip from its summary line
 * ("rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms").
 */
public class NetworkDelayRunnable implements Runnable {

    /**
     * Group 1 is the second number after "= ", which is the average. For example, "= 3.0/4.5/"
     * yields 4.5.
     */
    private static final Pattern RTT = Pattern.compile("= [\\d.]+/([\\d.]+)/");

    private final String cmd;
    /**
     * Stays -1 until a summary line is parsed. A value parsed before a later failure is kept, so
     * check isPingSuccess first.
     */
    private volatile float delayTime = -1;
    private volatile boolean pingSuccess;

    public NetworkDelayRunnable(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public void run() {
        Process process = null;
        try {
            // Runtime.exec(String) splits the command on whitespace and runs it without a shell,
            // so pipes or quoting in cmd are not interpreted.
            process = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = RTT.matcher(line);
                if (matcher.find()) {
                    delayTime = Float.parseFloat(matcher.group(1));
                }
            }
            // waitFor runs only after all output has been read, so the process cannot stall on a
            // full output pipe.
            pingSuccess = process.waitFor() == 0 && delayTime >= 0;
        } catch (Exception e) {
            // Any failure marks the ping as failed: a start error, an I/O error, a number-format
            // error or an interrupt.
            pingSuccess = false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    public float getDelayTime() {
        return delayTime;
    }

    public boolean isPingSuccess() {
        return pingSuccess;
    }
}
