/*
 * Holds whether the privacy terms are agreed to, starting true until setAgreed changes it.
 */
package com.zaldanor.receipt.viewmodel;

import android.arch.lifecycle.ViewModel;

public class PrivacyViewModel extends ViewModel {

    private boolean agreed = true;

    public boolean isAgreed() {
        return agreed;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }
}
