/*
 * Empty base type that RFBaseAdapter requires for the holders it stores in row tags.
 */
package com.mivorix.core.ui.adapter;

public class ItemHolder {
}
