package com.golshadi.majid.report.listener;

/**
 * Stand-in for the Android-Download-Manager-Pro (majidgolshadi) listener
 * com.golshadi.majid.report.listener.DownloadManagerListener. No registry here serves the
 * library; the app's build of it had a ninth callback, here fileError. DownloadManagerPro calls
 * these on the main thread, and calls only OnDownloadStarted, OnDownloadPaused,
 * onDownloadProcess, OnDownloadFinished, connectionLost and fileError.
 */
public interface DownloadManagerListener {

    /** startDownload was called for the task. */
    void OnDownloadStarted(long taskId);

    /** The transfer stopped because pauseDownload was called. */
    void OnDownloadPaused(long taskId);

    /**
     * Percent done (-1 when the server sends no length) and bytes received.
     */
    void onDownloadProcess(long taskId, double percent, long downloadedLength);

    /** The file is complete under its name in the download folder. */
    void OnDownloadFinished(long taskId);

    /** Not called; this stand-in fetches in one piece. */
    void OnDownloadRebuildStart(long taskId);

    /** Not called; this stand-in fetches in one piece. */
    void OnDownloadRebuildFinished(long taskId);

    /** Not called; OnDownloadFinished reports the complete file. */
    void OnDownloadCompleted(long taskId);

    /** The URL could not be fetched (no connection, non-2xx reply, read error). */
    void connectionLost(long taskId);

    /** The file could not be written (folder, open, write, close or rename failed). */
    void fileError(long taskId);
}
