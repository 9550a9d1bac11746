package com.joanzapata.pdfview.a;

/**
 * Stand-in for the android-pdfview (JoanZapata, 1.0.x) exception
 * com.joanzapata.pdfview.exception.FileNotFoundException, under the ProGuard name the app catches
 * (com.joanzapata.pdfview.a.a). No registry here serves the library. PDFView.a(File) throws it when
 * the file does not exist.
 */
public class a extends RuntimeException {

    public a(String detailMessage) {
        super(detailMessage);
    }
}
