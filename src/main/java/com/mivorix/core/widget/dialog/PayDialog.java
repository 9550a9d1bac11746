/*
 * Captcha dialog. onCreate shows the masked phone number and wires the close, resend and confirm
 * buttons and a phone text watcher to separate listener classes. Resend checks the phone, disables
 * its button and starts a 60-second countdown that re-enables it; confirm passes the entered
 * captcha to the PayDialogListener. Those classes reach back through the package-visible fields
 * and getters.
 */
package com.mivorix.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.utils.FormatUtils;

/**
 * 短信驗證碼弹出框
 */
public class PayDialog extends Dialog {

	EditText phoneInput;
	private TextView confirmButton; 
	private EditText captchaInput;
	private ImageButton closeButton;
	
	private CountDownTimer timer;

	TextView resendButton;
	private String phone;
	
	/**
	 * Optional; the confirm and resend handlers check it for null.
	 */
	PayDialogListener listener;
	
	public PayDialog(Context context, int id) {
        super(context, id);
	}
    public PayDialog(Context context) {
        super(context);
    }

    public void setListener(PayDialogListener listener) {
    	this.listener = listener;
    }
    
    public void setPhone(String phone) {
    	this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chaptcha);
        
        //關閉按鈕
        closeButton = (ImageButton) findViewById(R.id.ibtn_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        
        //手機號碼
        phoneInput = (EditText) findViewById(R.id.et_mobile_num);
        // setPhone must be called before the dialog is created, since the phone is masked here and
        // phone.length() is read on the next line.
        phoneInput.setText(FormatUtils.maskPhone(phone));
        phoneInput.setSelection(phone.length());
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));

		//重发验证码
		resendButton = (TextView) findViewById(R.id.tv_resend_captcha);
		resendButton.setOnClickListener(new ResendClickListener(this));
		
		confirmButton = (TextView) findViewById(R.id.tv_confirm);
		confirmButton.setOnClickListener(new CaptchaConfirmClickListener(this));
		
		captchaInput = (EditText) findViewById(R.id.et_captcha);
		
	}
    
    /**
     * Both getters return an empty string until onCreate has assigned their field.
     */
    final String getPhone() {
    	return phoneInput != null ? phoneInput.getText().toString() : "";
    }

    final String getCaptcha() {
    	return captchaInput != null ? captchaInput.getText().toString() : "";
    }
    
    /**
     * Created once and reused: 60 000 ms in total, with a tick every 1 000 ms.
     */
    final CountDownTimer getTimer() {
    	if (timer == null) {
    		timer = new CaptchaCountDownTimer(this, 60*1000, 1000);
    	}
    	return timer;
    }
    
    /**
     * 验证码确认回调
     */
    public interface PayDialogListener {
    	
    	/**
    	 * 确认验证码
    	 * @param captcha
    	 */
    	public void onConfirmClick(String captcha);
    	
    	/**
    	 * 重新发送
    	 * @param phone
    	 */
    	public void onResend(String phone);
    }
    
}
