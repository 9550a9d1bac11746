package com.golshadi.majid.c.b;

/**
 * Stand-in for the Android-Download-Manager-Pro (majidgolshadi) listener
 * com.golshadi.majid.report.listener.DownloadManagerListener, under the ProGuard names the app
 * implements (com.golshadi.majid.c.b.a). No registry here serves the library; the app's build of
 * it had a ninth callback, h. DownloadManagerPro calls these on the main thread, and calls only
 * a(long), b(long), a(long, double, long), c(long), g(long) and h(long).
 */
public interface a {

    /** OnDownloadStarted: startDownload was called for the task. */
    void a(long taskId);

    /** OnDownloadPaused: the transfer stopped because pauseDownload was called. */
    void b(long taskId);

    /**
     * onDownloadProcess: percent done (-1 when the server sends no length) and bytes received.
     */
    void a(long taskId, double percent, long downloadedLength);

    /** OnDownloadFinished: the file is complete under its name in the download folder. */
    void c(long taskId);

    /** OnDownloadRebuildStart: not called; this stand-in fetches in one piece. */
    void d(long taskId);

    /** OnDownloadRebuildFinished: not called; this stand-in fetches in one piece. */
    void e(long taskId);

    /** OnDownloadCompleted: not called; c(long) reports the complete file. */
    void f(long taskId);

    /** connectionLost: the URL could not be fetched (no connection, non-2xx reply, read error). */
    void g(long taskId);

    /** The file could not be written (folder, open, write, close or rename failed). */
    void h(long taskId);
}
