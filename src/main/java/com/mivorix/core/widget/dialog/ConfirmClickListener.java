/*
 * OK button handler for EditTextDialog: it dismisses the dialog, then passes the input text to the
 * callback's onConfirm when a callback is set.
 */
package com.mivorix.core.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

//确认
class ConfirmClickListener implements OnClickListener{

    ConfirmClickListener(EditTextDialog dialog){
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onConfirm(dialog.getText());
        }
    }
    
	final EditTextDialog dialog;
	
}
