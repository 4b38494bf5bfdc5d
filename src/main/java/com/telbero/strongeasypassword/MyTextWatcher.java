package com.telbero.strongeasypassword;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// Marks a field as the user's own value: once its text changes it turns colorAccent, the colour
// that generatePassword() counts.
public class MyTextWatcher implements TextWatcher {

    private Context context;
    private EditText editText;

    public MyTextWatcher(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, including text set by code, so code that puts back a default
        // must set its colour after setText or the field stays colorAccent.
        editText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
    }
}
