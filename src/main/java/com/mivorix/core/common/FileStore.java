/*
 * Reads and writes named files in the app's private internal storage as text, raw bytes or
 * Java-serialized objects, and checks for or deletes them. writeString turns text into bytes and
 * hands them to writeBytes. readString and readObject call fileExists first, so a missing file
 * gives null without opening anything. writeBytes, readString, writeObject and readObject catch
 * their exceptions, log them under the tag "FileKit" and report failure as false or null.
 */
package com.mivorix.core.common;

import android.content.Context;

import com.mivorix.core.common.log.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileStore {

    private static final String logTag = "FileKit";

    public static boolean writeString(Context context, String content, String fileName) {
        boolean result = false;
        // When StreamUtils.isBlank reports the content blank, nothing is written, any existing
        // file is left as it was, and the result is false.
        if (StreamUtils.isBlank(content) == false) {
            // getBytes with no argument uses the platform default charset, which is UTF-8 on
            // Android.
            byte[] bytes = content.getBytes();
            result = writeBytes(context, bytes, fileName);
        }
        return result;
    }

    public static boolean writeBytes(Context context, byte[] data, String fileName) {
        boolean result = false;
        FileOutputStream outfis = null;

        try {
            // MODE_PRIVATE replaces the whole of an existing file rather than appending to it.
            outfis = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outfis.write(data);
            outfis.flush();
            result = true;
        } catch (Exception e) {
            AppLogger.log(logTag, e.getMessage(), e);
        } finally {
            try {
                // If openFileOutput threw, outfis is still null here; the resulting exception
                // falls into the empty catch and is not logged.
                outfis.close();
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static String readString(Context context, String fileName) {
        String result = null;
        FileInputStream infis = null;
        try {
            // For a missing file result stays null, but infis also stays null, so the close in the
            // finally block throws and that exception is logged.
            if (fileExists(context, fileName)) {
                infis = context.openFileInput(fileName);
                result = StreamUtils.readToString(infis);
            }
        } catch (Exception e) {
            AppLogger.log(logTag, e.getMessage(), e);
        } finally {
            try {
                infis.close();
            } catch (Exception e) {
                AppLogger.log(logTag, e.getMessage(), e);
            }
        }
        return result;
    }

    public static boolean writeObject(Context context, Object object, String fileName) {
        boolean result = false;
        FileOutputStream outfis = null;
        ObjectOutputStream objOut = null;
        try {
            outfis = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // The object and everything it references must be Serializable; otherwise writeObject
            // throws, the exception is logged and false is returned.
            objOut = new ObjectOutputStream(outfis);
            objOut.writeObject(object);
            result = true;
        } catch (Exception e) {
            AppLogger.log(logTag, e.getMessage(), e);
        } finally {
            try {
                if (objOut != null) {
                    // Closing the ObjectOutputStream also closes outfis, and the second close
                    // below does no harm.
                    objOut.close();
                }
                if (outfis != null) {
                    outfis.close();
                }
            } catch (Exception e) {
                AppLogger.log(logTag, e.getMessage(), e);
            }
        }
        return result;
    }

    public static Object readObject(Context context, String fileName) {
        Object result = null;
        FileInputStream infis = null;
        ObjectInputStream objIn = null;
        try {
            if (fileExists(context, fileName)) {
                infis = context.openFileInput(fileName);
                objIn = new ObjectInputStream(infis);
                // The caller must cast the returned Object itself; an unreadable or incompatible
                // stream is logged and gives null.
                result = objIn.readObject();
            }
        } catch (Exception e) {
            AppLogger.log(logTag, e.getMessage(), e);
        } finally {
            try {
                if (objIn != null) {
                    objIn.close();
                }
                if (infis != null) {
                    infis.close();
                }
            } catch (Exception e) {
                AppLogger.log(logTag, e.getMessage(), e);
            }
        }
        return result;
    }

    public static boolean deleteFile(Context context, String fileName) {
        boolean result = false;
        // A null context or name returns false instead of throwing.
        if (context != null && fileName != null) {
            File file = context.getFileStreamPath(fileName);
            // Only regular files are deleted; a directory of that name gives false.
            if (file != null && file.exists() && file.isFile()) {
                result = file.delete();
            }
        }

        return result;
    }

    public static boolean fileExists(Context context, String fileName) {
        // Unlike deleteFile, there is no null check here, so a null context throws.
        File file = context.getFileStreamPath(fileName);
        return file != null && file.isFile() && file.exists();
    }
}
