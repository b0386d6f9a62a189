/*
 * Stand-in for com.fauji.commaseparated.widget.CommaSeparatedEditText, a widget library that no
 * registry serves. This is this project's own stand-in, written from the app's callers.
 */
package com.fauji.commaseparated.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that groups the integer part of a number with commas as the user types
 * ("1234567.5" shows "1,234,567.5"). The cursor stays after the same digit it followed, and
 * deleting a comma deletes the digit before it. getText() returns the grouped text; callers strip
 * the commas. Input type is numberDecimal unless the layout sets android:inputType; for a number
 * input type the key listener (also an input filter) lets the commas in.
 */
public class CommaSeparatedEditText extends AppCompatEditText {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private boolean formatting;
    private int deletedCommaAt = -1;

    public CommaSeparatedEditText(Context context) {
        super(context);
        init(null);
    }

    public CommaSeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CommaSeparatedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "inputType") == null) {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        if ((getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER) {
            // The number key listener would filter the commas out of the text again.
            setKeyListener(new GroupedNumberKeyListener(getInputType()));
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!formatting) {
                    boolean oneCommaDeleted = count == 1 && after == 0 && s.charAt(start) == ',';
                    deletedCommaAt = oneCommaDeleted ? start : -1;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (!formatting) {
                    format(s);
                }
            }
        });
        Editable text = getText();
        if (text != null && text.length() > 0) {
            format(text);
        }
    }

    private void format(Editable s) {
        String raw = s.toString();
        int cursor = Selection.getSelectionEnd(s);
        boolean hasCursor = cursor >= 0;
        if (!hasCursor || cursor > raw.length()) {
            cursor = raw.length();
        }
        int deleted = deletedCommaAt;
        deletedCommaAt = -1;
        // A deleted comma would only come back: delete the digit before it instead.
        if (deleted > 0 && deleted <= raw.length() && deleted == cursor) {
            raw = raw.substring(0, deleted - 1) + raw.substring(deleted);
            cursor = deleted - 1;
        }

        // Characters other than commas before the cursor, to place the cursor again afterwards.
        int kept = 0;
        for (int i = 0; i < cursor; i++) {
            if (raw.charAt(i) != ',') {
                kept++;
            }
        }
        String formatted = group(raw.replace(",", ""));
        if (formatted == null) {
            return; // not a plain number: left as typed
        }
        if (!formatted.equals(s.toString())) {
            formatting = true;
            try {
                s.replace(0, s.length(), formatted);
            } finally {
                formatting = false;
            }
        }
        if (hasCursor) {
            int pos = 0;
            int seen = 0;
            String now = s.toString();
            while (pos < now.length() && seen < kept) {
                if (now.charAt(pos) != ',') {
                    seen++;
                }
                pos++;
            }
            Selection.setSelection(s, Math.min(pos, s.length()));
        }
    }

    /** "-1234567.5" gives "-1,234,567.5"; null when the integer part is not all digits. */
    static String group(String plain) {
        int start = plain.startsWith("-") ? 1 : 0;
        int dot = plain.indexOf('.');
        int end = dot < 0 ? plain.length() : dot;
        String integer = plain.substring(start, end);
        for (int i = 0; i < integer.length(); i++) {
            char c = integer.charAt(i);
            if (c < '0' || c > '9') {
                return null;
            }
        }
        StringBuilder out = new StringBuilder(plain.length() + integer.length() / 3);
        out.append(plain, 0, start);
        for (int i = 0; i < integer.length(); i++) {
            if (i > 0 && (integer.length() - i) % 3 == 0) {
                out.append(',');
            }
            out.append(integer.charAt(i));
        }
        out.append(plain, end, plain.length());
        return out.toString();
    }

    /** Digits and commas, plus '.' and '-' where the number input type allows them. */
    private static final class GroupedNumberKeyListener extends NumberKeyListener {
        private final int inputType;
        private final char[] accepted;

        GroupedNumberKeyListener(int inputType) {
            this.inputType = inputType;
            String chars = "0123456789,";
            if ((inputType & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0) {
                chars += ".";
            }
            if ((inputType & InputType.TYPE_NUMBER_FLAG_SIGNED) != 0) {
                chars += "-";
            }
            accepted = chars.toCharArray();
        }

        @Override
        protected char[] getAcceptedChars() {
            return accepted;
        }

        @Override
        public int getInputType() {
            return inputType;
        }
    }
}
