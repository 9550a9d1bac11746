package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.b.c;

import java.io.File;

/**
 * Stand-in for the android-pdfview (JoanZapata, 1.0.x) view com.joanzapata.pdfview.PDFView, with
 * the ProGuard member names the app calls. No registry here serves the library, which renders
 * with a native decoder. This stand-in is a plain View: it takes the file, throws
 * com.joanzapata.pdfview.a.a when the file is missing, reports the page it is asked to show to the
 * page change listener, and draws nothing. It reads no pages, so it reports a page count of 0.
 */
public class PDFView extends View {

    private File file;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * fromFile: starts the configuration for a PDF file.
     *
     * @throws com.joanzapata.pdfview.a.a when the file does not exist
     */
    public Configurator a(File file) {
        if (!file.exists()) {
            throw new com.joanzapata.pdfview.a.a(file.getAbsolutePath() + " does not exist.");
        }
        return new Configurator(file);
    }

    /**
     * PDFView.Configurator: the settings for one load.
     */
    public class Configurator {

        private final File file;
        private int defaultPage = 1;
        private c onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * defaultPage: the page to show first, counted from 1.
         */
        public Configurator a(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * onPageChange: the listener told which page is shown.
         */
        public Configurator a(c onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /**
         * load: takes the file and shows the default page, which is reported to the listener on
         * the calling thread.
         */
        public void a() {
            PDFView.this.file = file;
            if (onPageChangeListener != null) {
                onPageChangeListener.a(defaultPage, 0);
            }
        }
    }
}
