/*
 * Text input dialog. onCreate inflates the layout and wires the cancel, OK and clear buttons and a
 * text watcher to separate listener classes, which reach back through the package-visible callback
 * and inputField fields.
 */
package com.mivorix.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;

import com.mivorix.core.R;

public class EditTextDialog extends Dialog{

	/**
	 * Optional; both button handlers check it for null before calling it.
	 */
	EditTextCallback callback;
	
	EditText inputField;
	ImageButton clearButton;
	
	/**
	 * The int is passed to Dialog as its theme resource.
	 */
	public EditTextDialog(Context context, int id) {
        super(context, id);
	}
    public EditTextDialog(Context context) {
        super(context);
    }

    public void setCallback(EditTextCallback callback) {
    	this.callback = callback;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_text);
        
        //取消
        // Cancel and ok both dismiss first, then notify the callback if one is set.
        findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
        
        //确定
        findViewById(R.id.tv_ok).setOnClickListener(new ConfirmClickListener(this));
        
        //删除
        clearButton = (ImageButton) findViewById(R.id.ibtn_text_delete);
        inputField = (EditText) findViewById(R.id.et_t_pwd);
        inputField.addTextChangedListener(new InputTextWatcher(this));
        clearButton.setOnClickListener(new ClearClickListener(this));
    }


    /**
     * Returns an empty string until onCreate has assigned inputField.
     */
    final String getText() {
    	return inputField != null ? inputField.getText().toString() : "";
    }

}
