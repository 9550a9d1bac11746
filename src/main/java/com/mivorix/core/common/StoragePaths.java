/*
 * Builds folder paths from one app folder name, with the image and pdf folders below it. The
 * public methods either put the external storage root in front or leave it off, depending on
 * whether the caller needs an absolute or a relative path. These methods only compose strings and
 * create no folder.
 */
package com.mivorix.core.common;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage. Downloads land in the pdf folder: the download manager takes it
 * relative to external storage, the PDF screen opens files by its absolute path.
 */
public class StoragePaths {

    private static final String appFolder = "com.mivorix.core";
    private static final String pdfFolder = appFolder + File.separator + "pdf";
    private static final String imageFolder = appFolder + File.separator + "image";

    /**
     * Ends with a separator so the relative folder names can be appended directly.
     */
    private static String getExternalRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static String getImageCacheDir() {
        return getExternalRoot() + imageFolder;
    }

    /**
     * Relative to external storage, as the download manager's init takes it.
     */
    public static String getDownloadDirectory() {
        return pdfFolder;
    }

    /**
     * The absolute path of the download folder, ending with a separator so a file name can follow.
     */
    public static String getPdfDirectory() {
        return getExternalRoot() + pdfFolder + File.separator;
    }
}
