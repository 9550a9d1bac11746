package com.joanzapata.pdfview.b;

/**
 * Stand-in for the android-pdfview (JoanZapata, 1.0.x) interface
 * com.joanzapata.pdfview.listener.OnPageChangeListener, under the ProGuard name the app implements
 * (com.joanzapata.pdfview.b.c). No registry here serves the library.
 */
public interface c {

    /**
     * onPageChanged: the page shown, counted from 1, and the page count.
     */
    void a(int page, int pageCount);
}
