/*
 * The before callback notes whether the text held a "*", the change callback keeps the span just
 * inserted, and afterTextChanged replaces the whole field with that span.
 */
package com.mivorix.core.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The field starts with the masked number. Editing it keeps only what was just typed, so a changed
 * number is typed in full rather than mixed with the mask.
 */
class PhoneTextWatcher implements TextWatcher {
    final PayDialog dialog;
    private boolean wasMasked;
    private String typed = "";

    PhoneTextWatcher(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        wasMasked = s.toString().contains("*");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        typed = s.subSequence(start, start + count).toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (wasMasked && !typed.equals(s.toString())) {
            // Example: typing 9 after "12**34" leaves "9", and a deletion inserts nothing, so it
            // empties the field. The nested call that this replace causes finds typed equal to the
            // whole text and stops.
            s.replace(0, s.length(), typed);
        }
    }
}
