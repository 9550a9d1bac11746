package com.mivorix.core.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The field starts with the masked number. Editing it clears the field, so a changed number is
 * typed in full rather than mixed with the mask.
 */
class PhoneTextWatcher implements TextWatcher {
    final PayDialog dialog;
    private boolean wasMasked;

    PhoneTextWatcher(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        wasMasked = s.toString().contains("*");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (wasMasked && s.length() > 0) {
            s.clear();
        }
    }
}
