/*
 * Implementations receive the three calls without arguments or return values.
 */
package com.mivorix.core.js;

/**
 * The calls a page can make on the bridge registered as "rfapp".
 */
public interface JsCallback {

    void callFirst();

    void callSecond();

    void callThird();
}
