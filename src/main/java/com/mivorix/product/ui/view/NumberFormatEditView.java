/*
 * EditText for whole numbers within a range, shown with US-style thousands separators. The
 * constructor adds DecimalInputFilter and a 23-character length limit to input, and
 * FormatTextWatcher to changes. The watcher calls validateText and reformat, which share
 * selectionPos, formattedText, currentValue and cursorAdjust with it through package-private
 * fields. Out-of-range values are clamped and unparsable text falls back to minRange by rewriting
 * the text, which runs the watcher again.
 */
package com.mivorix.product.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatEditView extends EditText {

    /**
     * The largest value has 17 digits; grouped, it takes five commas and 22 characters, which fits
     * the 23-character length filter.
     */
    public static final long MAX_LIMIT = 99999999999999999L;
    public static final long MIN_LIMIT = 0;
    long maxRange = MAX_LIMIT;
    long minRange = MIN_LIMIT;

    /*
     * Need to keep track of cursor and text lengths in order to calculate
     * positioning
     */
    int selectionPos;
    String formattedText;
    long currentValue;
    int cursorAdjust;

    public NumberFormatEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableLongClick();
        setupSelectionCallback();
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new DecimalInputFilter(this);
        filters[1] = new InputFilter.LengthFilter(23);
        setFilters(filters);
        addTextChangedListener(new FormatTextWatcher(this));
    }

    private void disableLongClick() {
        setLongClickable(false);
    }

    /**
     * setCustomSelectionActionModeCallback exists only from Honeycomb on, so the call is guarded
     * by the version check and the lint warning is suppressed.
     */
    @SuppressLint("NewApi")
    private void setupSelectionCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setCustomSelectionActionModeCallback(
                    new SelectionActionModeCallback(this));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean changeSelection = false;
        String currentText = this.getText().toString();
        if(keyCode == KeyEvent.KEYCODE_DEL) {
            // Deleting right after a separator only moves the cursor past it
            int selectionStart = this.getSelectionStart();
            // Consumes the delete key when the character before the cursor is a separator, and
            // only steps back over it. Example: in "1,234" with the cursor at 2, the cursor moves
            // to 1, and the next delete removes the 1.
            if(selectionStart > 0 && (',' == currentText.charAt(selectionStart - 1)
                    || '.' == currentText.charAt(selectionStart - 1))) {
                changeSelection = true;
                this.setSelection(selectionStart - 1);
            }
        }

        return changeSelection || super.onKeyDown(keyCode, event);
    }

    @Override
    public void setSelection(int pos) {
        String currentText = this.getText().toString();
        // Clamps any position into 0..length, so callers can pass computed offsets such as
        // cursorAdjust without checking them.
        if(pos > currentText.length()) {
            pos = currentText.length();
        } else if(pos < 0) {
            pos = 0;
        }
        super.setSelection(pos);
    }

    /**
     * Returns true only when the comma-stripped text parses as a long that is already within
     * range. An out-of-range value is replaced by the clamped value, and empty or unparsable text
     * such as "" or "." is replaced by minRange. Each replacement calls setText, which runs the
     * watcher again, and returning false ends the current pass.
     */
    boolean validateText(String currentText) {
        try {
            long value = Long.parseLong(currentText.replaceAll(",", ""));
            long typedValue = value;
            value = clamp(value);
            if (typedValue != value) {
                setText(String.valueOf(value));
                return false;
            }
        } catch (Exception e) {
            setText(String.valueOf(minRange));
            return false;
        }
        return true;
    }

    void reformat(String currentText, int selectionPos) {

        if (currentText == null) {
            currentText = "0";
        }

        int oldTextLen = currentText.length();

        try {
            currentValue = Long.parseLong(currentText.replaceAll(",", ""));
            formattedText = NumberFormat.getInstance(Locale.US).format(currentValue);
            // Moves the cursor by the number of characters grouping added. If parsing fails,
            // currentValue and cursorAdjust keep their earlier values.
            cursorAdjust = formattedText.length() - oldTextLen + selectionPos;
        } catch (Exception e) {
            formattedText = "0";
        }
    }

    private long clamp(long val) {
        if (val < minRange) {
            val = minRange;
        }
        if (val > maxRange) {
            val = maxRange;
        }
        return val;
    }


    public void setRange(long min, long max){
    	this.minRange = min;
    	// A max below min collapses the range to the single value min.
    	if (max >= min)
    		this.maxRange = max;
    	else
    		maxRange = min;
    }

	public void increment(long value) {
		// Writes the raw sum; during setText the watcher clamps and regroups it, and the cursor
		// then moves to the end of the result.
		value = currentValue + value;
		setText(String.valueOf(value));
		setSelection(this.getText().length());
	}
	
	public void decrement(long value){
		value = currentValue - value;
		setText(String.valueOf(value));
		setSelection(this.getText().length());
	}
	
	public void applyFontStyle(Typeface tf, int style) {
		// BOLD loads the bold asset font and every other style loads the regular one; each call
		// loads the typeface from assets again.
		if (style == Typeface.BOLD) {
			super.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/HelveticaBold.ttf"));
		} else {
			super.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Helvetica.ttf"));
		}
	}
}
