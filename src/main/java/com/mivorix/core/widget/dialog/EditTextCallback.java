package com.mivorix.core.widget.dialog;

/**
 * 文字输入
 */
public interface EditTextCallback {

    /** 確定
     */
    public void onConfirm(String text);
    
    /**
     * 取消
     */
    public void onCancel(); 
}
