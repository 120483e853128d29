/*
 * Sets up a multi-token auto-complete field for entering one e-mail address; every constructor
 * runs the same setup, so views inflated from XML and views built in code behave alike.
 */
package com.zaldanor.receipt.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * E-mail address field that offers mail domains once something follows the "@" (with an
 * EmailTokenizer and an adapter of domains set by the caller).
 */
public class MailBoxAssociateView extends AppCompatMultiAutoCompleteTextView {

    public MailBoxAssociateView(Context context) {
        super(context);
        init();
    }

    public MailBoxAssociateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MailBoxAssociateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A threshold of 1 opens suggestions as soon as one character of the token is typed.
        setThreshold(1);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
}
