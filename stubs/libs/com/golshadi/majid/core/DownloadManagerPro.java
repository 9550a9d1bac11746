/*
 * Tasks live only in this in-memory map, so their tokens and state are gone once the manager is
 * dropped; the library instead keeps its tasks in a database.
 */
package com.golshadi.majid.core;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.golshadi.majid.report.listener.DownloadManagerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Android-Download-Manager-Pro (majidgolshadi) class
 * com.golshadi.majid.core.DownloadManagerPro, with the members the app calls. No
 * registry here serves the library. This is a small working downloader: each started task fetches
 * its URL with HttpURLConnection on its own thread, in one piece (no chunks, no task database, no
 * resume), into the folder given to init, as saveName plus the extension of the URL path. It is
 * written to saveName.ext.part and renamed when complete, so the file exists under its name only
 * when whole. The listener is called on the main thread. The manager is driven from the main
 * thread.
 */
public class DownloadManagerPro {

    private static final int STARTED = 0;
    private static final int PAUSED = 1;
    private static final int PROGRESS = 2;
    private static final int FINISHED = 3;
    private static final int CONNECTION_LOST = 4;
    private static final int WRITE_FAILED = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Task> tasks = new HashMap<Integer, Task>();
    private int lastId;
    private File folder;
    private DownloadManagerListener listener;

    /**
     * The context is not needed: this stand-in keeps no task database.
     */
    public DownloadManagerPro(Context context) {
    }

    /**
     * The download folder, relative to external storage, and the listener. maxChunks is not
     * used; every task is fetched over one connection.
     */
    public void init(String sdCardFolderAddress, int maxChunks, DownloadManagerListener listener) {
        this.folder = new File(Environment.getExternalStorageDirectory(), sdCardFolderAddress);
        this.listener = listener;
    }

    /**
     * A task that will save url as saveName plus the extension of the URL path. An
     * existing file of that name is always replaced (the app passes overwrite = true); priority
     * is not used, a started task runs at once.
     *
     * @return the task token, counted from 1
     */
    public int addTask(String saveName, String url, boolean overwrite, boolean priority) {
        String segment = Uri.parse(url).getLastPathSegment();
        String name = saveName;
        if (segment != null && segment.lastIndexOf('.') >= 0) {
            name = saveName + segment.substring(segment.lastIndexOf('.'));
        }
        Task task = new Task(++lastId, url, new File(folder, name));
        tasks.put(task.id, task);
        return task.id;
    }

    /**
     * Reports the start and fetches the task's URL on a new thread.
     *
     * @throws IOException when there is no task with this token
     */
    public void startDownload(int token) throws IOException {
        final Task task = tasks.get(token);
        if (task == null) {
            throw new IOException("No download task " + token);
        }
        report(STARTED, task, 0, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        }, "DownloadManagerPro-" + token).start();
    }

    /**
     * Forgets the task, stops its transfer without a callback and, if asked, deletes its
     * file.
     */
    public void delete(int token, boolean deleteTaskFile) {
        Task task = tasks.remove(token);
        if (task == null) {
            return;
        }
        task.stop(false);
        if (deleteTaskFile) {
            task.file.delete();
        }
    }

    /**
     * Stops the task's transfer; when it was running, the listener gets OnDownloadPaused
     * once the partial file is removed.
     */
    public void pauseDownload(int token) {
        Task task = tasks.get(token);
        if (task != null) {
            task.stop(true);
        }
    }

    /**
     * Stops every task and drops every callback not yet delivered.
     */
    public void dispose() {
        for (Task task : tasks.values()) {
            task.stop(false);
        }
        tasks.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the task's thread. Ends with exactly one of FINISHED, PAUSED (only when paused),
     * CONNECTION_LOST or WRITE_FAILED, or with nothing when the task was deleted or disposed.
     */
    private void download(Task task) {
        File part = new File(task.file.getPath() + ".part");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        boolean writing = false;
        int result;
        try {
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (task.stopped) {
                throw new IOException("Stopped");
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + task.url);
            }
            long length = connection.getContentLength();
            in = connection.getInputStream();

            writing = true;
            File dir = part.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            out = new FileOutputStream(part);
            writing = false;

            long step = Math.max(length / 100, 64 * 1024);
            long done = 0;
            long reported = 0;
            byte[] buffer = new byte[8192];
            int n;
            // A stop is seen only between reads, so a read that is blocked can keep this thread
            // busy until the 30-second read timeout ends it.
            while (!task.stopped && (n = in.read(buffer)) != -1) {
                writing = true;
                out.write(buffer, 0, n);
                writing = false;
                done += n;
                if (done - reported >= step) {
                    reported = done;
                    report(PROGRESS, task, percent(done, length), done);
                }
            }
            writing = true;
            out.close();
            out = null;
            if (task.stopped) {
                throw new IOException("Stopped");
            }
            if (task.file.exists() && !task.file.delete() || !part.renameTo(task.file)) {
                throw new IOException("Cannot rename " + part + " to " + task.file);
            }
            report(PROGRESS, task, percent(done, length), done);
            result = FINISHED;
        } catch (IOException e) {
            result = writing ? WRITE_FAILED : CONNECTION_LOST;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (result != FINISHED) {
            // Nothing partial survives a pause or failure here. The library instead keeps the
            // chunks it has downloaded, so a paused task can resume.
            part.delete();
        }
        if (task.stopped) {
            // A stop wins over the outcome it cut short.
            result = task.paused ? PAUSED : -1;
        }
        if (result >= 0) {
            report(result, task, 0, 0);
        }
    }

    private static double percent(long done, long length) {
        return length > 0 ? done * 100.0 / length : -1;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Calls the listener on the main thread, unless the task was deleted or disposed by then.
     */
    private void report(final int event, final Task task, final double percent, final long bytes) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (task.cancelled) {
                    return;
                }
                switch (event) {
                    case STARTED:
                        listener.OnDownloadStarted(task.id);
                        break;
                    case PAUSED:
                        listener.OnDownloadPaused(task.id);
                        break;
                    case PROGRESS:
                        listener.onDownloadProcess(task.id, percent, bytes);
                        break;
                    case FINISHED:
                        listener.OnDownloadFinished(task.id);
                        break;
                    case CONNECTION_LOST:
                        listener.connectionLost(task.id);
                        break;
                    default:
                        listener.fileError(task.id);
                        break;
                }
            }
        });
    }

    private static final class Task {

        final int id;
        final String url;
        final File file;
        volatile boolean stopped;
        volatile boolean paused;
        volatile boolean cancelled;

        Task(int id, String url, File file) {
            this.id = id;
            this.url = url;
            this.file = file;
        }

        /**
         * @param pause true for pauseDownload (reported), false for delete or dispose (silent)
         */
        void stop(boolean pause) {
            if (pause) {
                paused = true;
            } else {
                cancelled = true;
            }
            // The task's thread sees this before its next read. The connection is not closed
            // from here, because this runs on the main thread.
            stopped = true;
        }
    }
}
