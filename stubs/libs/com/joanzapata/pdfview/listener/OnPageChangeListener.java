package com.joanzapata.pdfview.listener;

/**
 * Stand-in for the android-pdfview (JoanZapata, 1.0.x) interface
 * com.joanzapata.pdfview.listener.OnPageChangeListener. No registry here serves the library.
 */
public interface OnPageChangeListener {

    /**
     * The page shown, counted from 1, and the page count.
     */
    void onPageChanged(int page, int pageCount);
}
