/*
 * Reads a version number from a key=value text asset and returns it as an int. The raw text after
 * '=' is cached in a static field after the first successful read. A missing asset, text without
 * an '=' after its first character, or a value that will not parse is logged and gives 0. A failed
 * read leaves the cache null, so the next call tries again.
 */
package com.mivorix.core.session;

import android.content.Context;
import android.content.res.AssetManager;

import com.mivorix.core.common.StreamUtils;
import com.mivorix.core.common.log.AppLogger;

import java.io.InputStream;

public class WelcomePageConfig {
    public static final String TAG = WelcomePageConfig.class.getSimpleName();
    private static final String CONFIG_FILE_NAME = "WelcomePage.conf";

    /**
     * Holds the untrimmed text after '=' and stays null until a read finds one.
     */
    private static String cachedValue = null;

    public static int getWelcomePageVersion(Context context) {

        if (cachedValue == null) {

            AssetManager mgr = context.getAssets();
            try {

                InputStream inputStream = mgr.open(CONFIG_FILE_NAME);

                String propertyText = StreamUtils.readToString(inputStream);

                if (propertyText.indexOf("=") > 0) {

                    // Keeps only the text between the first '=' and the next one, without
                    // trimming. parseInt then accepts it only if it is digits with an optional
                    // sign; for example, "v=12" gives 12.
                    cachedValue = propertyText.split("=")[1];
                }
            } catch (Exception e) {
                AppLogger.error(TAG, e.getMessage(), e);
            }
        }

        int version = 0;

        try {

            version = Integer.parseInt(cachedValue);

        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage(), e);
        }

        return version;
    }
}
