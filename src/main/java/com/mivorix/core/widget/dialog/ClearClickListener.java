/*
 * Clear button handler for EditTextDialog: it empties the input field by setting its text to an
 * empty string.
 */
package com.mivorix.core.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

//删除
class ClearClickListener implements OnClickListener{

    ClearClickListener(EditTextDialog dialog){
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
		dialog.inputField.setText("");
    }

	final EditTextDialog dialog;
	
}
