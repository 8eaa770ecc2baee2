/*
 * Applies a length rule to an input field after every edit. Only afterTextChanged acts, and it
 * reads the whole current length, so typing, pasting and deleting are all judged the same way.
 */
package com.dorletec.thor.utils;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows an error on the layout while the text's length is outside min..max, and clears it
 * otherwise.
 */
public class CharacterCountErrorWatcher implements TextWatcher {

    private TextInputLayout textInputLayout;
    private int min;
    private int max;

    public CharacterCountErrorWatcher(TextInputLayout textInputLayout, int min, int max) {
        this.textInputLayout = textInputLayout;
        this.min = min;
        this.max = max;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        // Both bounds are inclusive: with max 350, 351 characters show "351 / 350", and deleting
        // one character clears the error. Below min, the message still compares with max.
        if (length < min || length > max) {
            textInputLayout.setError(length + " / " + max);
        } else {
            textInputLayout.setError(null);
        }
    }
}
