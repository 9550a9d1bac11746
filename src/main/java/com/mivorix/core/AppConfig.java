/*
 * Holds the compile-time debug switch read when the application starts.
 */
package com.mivorix.core;

public final class AppConfig {

	public static final boolean DEBUG = false;

}
