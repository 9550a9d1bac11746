/*
 * Close button handler for PayDialog: it only dismisses the dialog and does not notify its
 * listener.
 */
package com.mivorix.core.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener {

    CloseClickListener(PayDialog dialog){
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
		dialog.dismiss();
    }
    
    final PayDialog dialog;
    
}
