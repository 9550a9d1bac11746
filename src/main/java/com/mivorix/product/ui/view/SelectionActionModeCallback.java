/*
 * Action mode callback whose onCreateActionMode returns false, so Android aborts the mode before
 * the selection toolbar appears.
 */
package com.mivorix.product.ui.view;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Refuses the text selection menu, so nothing can be cut, copied or pasted into the field.
 */
class SelectionActionModeCallback implements ActionMode.Callback {
	final NumberFormatEditView editView;

	SelectionActionModeCallback(NumberFormatEditView editView) {
		this.editView = editView;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// With creation refused, the prepare and click callbacks below are never reached.
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
