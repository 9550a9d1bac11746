/*
 * Input filter for NumberFormatEditView that stops a second decimal point from being typed and
 * moves the cursor just after the existing point instead.
 */
package com.mivorix.product.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

class DecimalInputFilter implements InputFilter {
	final NumberFormatEditView editView;

	DecimalInputFilter(NumberFormatEditView editView) {
		this.editView = editView;
	}

	@Override
    public CharSequence filter(CharSequence src, int start, int end,
                               Spanned dst, int dstart, int dend) {
        // A second decimal point only moves the cursor behind the existing one
        if((src.length() > 0) && (src.charAt(0) == '.')) {
            // Looks for an existing point in the field's current text; if there is none, the typed
            // text passes through unchanged.
            String s = editView.getEditableText().toString();
            int i = s.indexOf(".");
            if(i != -1) {
                editView.setSelection(i + 1);
                src = "";
            }
        }
        return src;
    }
}
