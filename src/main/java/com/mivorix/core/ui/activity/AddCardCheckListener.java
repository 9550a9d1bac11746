/*
 * Keeps the agreement check box on AddCardActivity and its next button in step: each change copies
 * the checked state into agreed and enables nextView only while the box is checked.
 */
package com.mivorix.core.ui.activity;

import android.widget.CompoundButton;

class AddCardCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AddCardActivity activity;

    AddCardCheckListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.agreed = isChecked ;
        if (isChecked) {
            this.activity.nextView.setEnabled(true);
        } else {
            this.activity.nextView.setEnabled(false);
        }
    }

}
