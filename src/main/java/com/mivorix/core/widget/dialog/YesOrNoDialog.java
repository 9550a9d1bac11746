/*
 * Two-button confirmation dialog. The setters only store the title, the message and the button
 * label resources, and onCreate applies them, so they must be set before the dialog is first
 * shown. Cancel and OK clicks go to separate handler classes that receive this dialog.
 */
package com.mivorix.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.mivorix.core.R;

/**
 * 是/否选择框
 */
public class YesOrNoDialog extends Dialog {
	
	private TextView titleView;
	private TextView messageView;
	
	private String title;
	private String message;
	private int okTextRes;
	private int cancelTextRes; 
	
	/**
	 * Package-visible so that the button handler classes can reach it.
	 */
	EditTextCallback listener;
	
	public YesOrNoDialog(Context context, int id) {
        super(context, id);
        initDefaults();
	}
    public YesOrNoDialog(Context context) {
        super(context);
        initDefaults();
    }
    
    /**
     * Defaults: an empty title and message, and the R.string.ok and R.string.cancel labels.
     */
    private void initDefaults() {
    	this.title = "";
    	this.message = "";
    	this.okTextRes = R.string.ok;
    	this.cancelTextRes = R.string.cancel;
    }

    public void setListener(EditTextCallback listener) {
    	this.listener = listener;
    }
    
	/**
	 * A String argument picks this overload over Dialog's setTitle(CharSequence), so it sets only
	 * the stored text later shown in tv_title.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * 設置確定文字
	 * @param resId
	 */
	public void setOkText(int resId) {
		this.okTextRes = resId;
	}
	
	/**
	 * 設置取消文字
	 * @param resId
	 */
	public void setCancelText(int resId) {
		this.cancelTextRes = resId;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yes_or_no);
        
        //标题
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);

        //消息内容
        messageView = (TextView) findViewById(R.id.tv_msg);
        messageView.setText(message);
        
        //取消按钮
        TextView cancelButton = (TextView) findViewById(R.id.tv_cancel);
        // setText with an int looks up a string resource.
        cancelButton.setText(cancelTextRes);
        cancelButton.setOnClickListener(new YesOrNoCancelClickListener(this));
        
        //确定按鈕
        TextView okButton = (TextView) findViewById(R.id.tv_ok);
        okButton.setText(okTextRes);
        okButton.setOnClickListener(new YesOrNoConfirmClickListener(this));

    }
    
    
}
