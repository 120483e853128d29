/*
 * Tells a MultiAutoCompleteTextView where the domain part of an address starts and ends, so a
 * chosen suggestion replaces only that part.
 */
package com.zaldanor.receipt.common.widget;

import android.widget.MultiAutoCompleteTextView;

/**
 * Makes the mail domain the completed token: the text after the last "@" before the cursor, up to
 * the next separator. "bob@gm" completed with "gmail.com" becomes "bob@gmail.com". Without an "@"
 * there is no token, so nothing is suggested.
 */
public class EmailTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;
        while (i > 0) {
            char c = text.charAt(i - 1);
            if (c == '@') {
                return i;
            }
            if (isSeparator(c)) {
                break;
            }
            i--;
        }
        return cursor;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        int len = text.length();
        while (i < len) {
            if (isSeparator(text.charAt(i))) {
                return i;
            }
            i++;
        }
        return len;
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        // Returned unchanged, so no separator is appended after a completed domain.
        return text;
    }

    private static boolean isSeparator(char c) {
        return c == ',' || c == ';' || Character.isWhitespace(c);
    }
}
