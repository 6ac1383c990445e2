/*
 * Writes error messages, with any stack trace appended, to the console and to one file per day
 * under a log directory. The constructor fixes the directory and falls back to the working
 * directory. Each logError call opens that day's file in append mode, writes one timestamped line
 * and closes the file.
 */
package com.zenvolio.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件记录日志工具类.
 */
public final class FileLogger {

    private String logDir = null;

    private boolean prefixEnabled = false;//日志文件前缀是否启用

    public FileLogger(String logDir) {
        if (StringUtil.isEmpty(logDir)) {
            this.logDir = System.getProperty("user.dir");
        } else {
            this.logDir = logDir;
        }

        // With the prefix on, files are named "error_" followed by the day and ".log".
        this.prefixEnabled = true;
    }

    public final void logError(String logMessage, Throwable throwable) {
        if (throwable != null) {
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                throwable.printStackTrace(pw);
                // CRLF separates the message from the printed stack trace.
                logMessage = logMessage + "\r\n" + sw.toString();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        FileWriter logFile = null;
        String level = "error";
        try {
            String content = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                    + " [" + level + "] " + logMessage + "\r\n";
            System.out.println(content);

            String $prefix = this.prefixEnabled ? level + "_" : "";

            File dir = new File(logDir);
            // Missing directories are created on every call, so the directory can be removed while
            // the program runs.
            if (!dir.exists()) dir.mkdirs();

            File of = new File(logDir + "/" + $prefix +
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");

            // 追加写入当天的日志文件
            logFile = new FileWriter(of, true);
            logFile.append(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (logFile != null) {
                try {
                    // Closing in finally releases the file handle even when the append fails.
                    logFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
