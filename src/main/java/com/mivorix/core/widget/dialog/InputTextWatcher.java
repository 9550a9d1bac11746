/*
 * Shows or hides the dialog's clear button from the field's length after each edit; the before and
 * during callbacks do nothing.
 */
package com.mivorix.core.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clear button shows only while the field holds text.
 */
class InputTextWatcher implements TextWatcher {
    final EditTextDialog dialog;

    InputTextWatcher(EditTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE keeps the button's space, so the layout does not shift as text comes and goes.
        dialog.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
