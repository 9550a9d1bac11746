package com.joanzapata.pdfview.exception;

/**
 * Stand-in for the android-pdfview (JoanZapata, 1.0.x) exception
 * com.joanzapata.pdfview.exception.FileNotFoundException. No registry here serves the library.
 * PDFView.fromFile(File) throws it when the file does not exist.
 */
public class FileNotFoundException extends RuntimeException {

    public FileNotFoundException(String detailMessage) {
        super(detailMessage);
    }
}
