package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.exception.FileNotFoundException;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;

/**
 * Stand-in for the android-pdfview (JoanZapata, 1.0.x) view com.joanzapata.pdfview.PDFView, with
 * the members the app calls. No registry here serves the library, which renders
 * with a native decoder. This stand-in is a plain View: it takes the file, throws
 * FileNotFoundException when the file is missing, reports the page it is asked to show to the
 * page change listener, and draws nothing. It reads no pages, so it reports a page count of 0.
 */
public class PDFView extends View {

    private File file;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the configuration for a PDF file.
     *
     * @throws FileNotFoundException when the file does not exist
     */
    public Configurator fromFile(File file) {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getAbsolutePath() + " does not exist.");
        }
        return new Configurator(file);
    }

    /**
     * The settings for one load.
     */
    public class Configurator {

        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * The page to show first, counted from 1.
         */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * The listener told which page is shown.
         */
        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /**
         * Takes the file and shows the default page, which is reported to the listener on
         * the calling thread.
         */
        public void load() {
            PDFView.this.file = file;
            if (onPageChangeListener != null) {
                // This is called at once and with a page count of 0. The library reports the page
                // only after it has opened the document, and then with the real count.
                onPageChangeListener.onPageChanged(defaultPage, 0);
            }
        }
    }
}
