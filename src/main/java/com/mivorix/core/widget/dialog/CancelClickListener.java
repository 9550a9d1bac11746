/*
 * Cancel button handler for EditTextDialog: it dismisses the dialog, then calls onCancel on its
 * callback when one is set.
 */
package com.mivorix.core.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener{

    CancelClickListener(EditTextDialog dialog){
		this.dialog = dialog;
	}
    
    @Override
    public void onClick(View v) {
	    dialog.dismiss();
        if (dialog.callback != null) {
        	dialog.callback.onCancel();
        }
    }
    
    final EditTextDialog dialog;
    
}
