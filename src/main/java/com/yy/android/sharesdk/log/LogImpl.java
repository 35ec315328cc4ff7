/*
 * Buffers timestamped log lines in memory and appends them in batches to a text file on a
 * background thread. saveLog prefixes each entry with the current time; once the buffer exceeds
 * ten entries, flushLog hands a copy to a WriteLogTask and empties the buffer. The directory
 * defaults to a folder on external storage when that storage is mounted, and setLogPath can
 * replace both directory and file name. With no directory set, flushed batches are discarded.
 */
package com.yy.android.sharesdk.log;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public enum LogImpl {
    INSTANCE;

    public static final String LOG_FOLDER = "/Pay/log";
    private static final int MAX_LOG_NUM = 10;
    private String logName;
    private SimpleDateFormat simpleDateFormat;
    private WriteLogTask writeLogThread;
    private List<String> logs;
    private String logPath;

    LogImpl() {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        logs = new ArrayList<String>();
        logName = "log.txt";

        // If external storage is not mounted, logPath stays null and every batch is dropped until
        // setLogPath supplies a directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + LOG_FOLDER;
        }
    }

    synchronized void saveLog(String log) {
        String strLog = String.format("%s,%s",
                simpleDateFormat.format(new Date()),
                log);
        logs.add(strLog);
        // The check is strictly greater, so flushing happens on the eleventh entry: with ten
        // buffered lines nothing is written, and adding one more writes all eleven.
        if (logs.size() > MAX_LOG_NUM) {
            flushLog();
        }
    }

    void flushLog() {
        // The task clones the list in its constructor, so clearing logs right after starting the
        // thread does not empty the batch being written.
        writeLogThread = new WriteLogTask((ArrayList) logs);
        new Thread(writeLogThread).start();
        logs.clear();
    }

    void setLogPath(String filePath, String name) {
        logPath = filePath;
        this.logName = name;
    }

    class WriteLogTask implements Runnable {
        private ArrayList<String> logsSnapshot;

        WriteLogTask(ArrayList<String> logs) {
            this.logsSnapshot = (ArrayList<String>) logs.clone();
        }

        @Override
        public void run() {
            // logPath and logName are read when the task runs, not when it is queued, so a
            // setLogPath call in between redirects that batch.
            if (TextUtils.isEmpty(logPath)) {
                logsSnapshot.clear();
                return;
            }

            File logDir = new File(logPath);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            FileWriter fw = null;
            BufferedWriter bw = null;
            File logFile = new File(logPath, logName);

            try {
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                // Append mode keeps earlier batches in the file. Each entry ends with newLine, and
                // closing bw in finally also closes fw.
                fw = new FileWriter(logFile, true);
                bw = new BufferedWriter(fw);
                Iterator<String> itr = logsSnapshot.iterator();
                while (itr.hasNext()) {
                    bw.write(itr.next());
                    bw.newLine();
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            logsSnapshot.clear();
        }
    }
}
