/*
 * Keeps NumberFormatEditView showing its value with thousands separators. The raw text is
 * validated, regrouped and written back, and that write-back calls this watcher again to place the
 * cursor.
 */
package com.mivorix.product.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

class FormatTextWatcher implements TextWatcher {
	final NumberFormatEditView editView;

	FormatTextWatcher(NumberFormatEditView editView) {
		this.editView = editView;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		String currentText = s.toString();
		if (editView.validateText(currentText)) {
			// Text that does not yet match the formatted form is regrouped, and setText then runs
			// this method again, which takes the else branch. Example: "1234" with the cursor at 4
			// becomes "1,234" with cursorAdjust 5-4+4 = 5.
			if (!currentText.equals(editView.formattedText)) {
				editView.selectionPos = editView.getSelectionStart();
				editView.reformat(currentText, editView.selectionPos);
				editView.setText(editView.formattedText);
			} else {
				// At either range bound the cursor goes to the end; otherwise it goes to the
				// offset that reformat computed.
				if(editView.currentValue == editView.minRange || editView.currentValue == editView.maxRange) {
                    editView.setSelection(currentText.length());
                } else {
                    editView.setSelection(editView.cursorAdjust);
                }

			}
		}
	}
}
