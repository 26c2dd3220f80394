/*
 * A numeric password field capped at six characters. It watches its own text and calls its single
 * listener each time the length becomes six.
 */
package com.baidu.android.pay.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/** The six-digit pay password box; tells its listener when the sixth digit is in. */
public class SixNumberPwdView extends EditText implements TextWatcher {
    private SixNumberPwdChangedListener listener;

    public SixNumberPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Digits-only keyboard with masked characters.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter drops input beyond six characters, so six is the greatest length
        // afterTextChanged can see.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
        addTextChangedListener(this);
    }

    public String getPwd() {
        return getText().toString();
    }

    public void addSixNumberPwdChangedListenter(SixNumberPwdChangedListener l) {
        // Only one listener is kept; a later call replaces the earlier one.
        listener = l;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checked on every change, so deleting a digit and typing it again reports completion a
        // second time.
        if (s.length() == 6 && listener != null) {
            listener.onInputCompleted();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
