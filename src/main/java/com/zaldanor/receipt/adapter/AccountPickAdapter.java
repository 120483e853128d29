/*
 * Lists bank accounts by name and shows a check mark on at most one selected account, matched by
 * id.
 */
package com.zaldanor.receipt.adapter;

import com.TorreNix.generatedAPI.model.QbBankAccount;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldanor.receipt.R;

import java.util.List;

public class AccountPickAdapter extends BaseQuickAdapter<QbBankAccount, BaseViewHolder> {

    private QbBankAccount selectedAccount;

    public AccountPickAdapter(List<QbBankAccount> bankAccounts) {
        super(R.layout.item_payment_account, bankAccounts);
    }


    @Override
    protected void convert(BaseViewHolder helper, QbBankAccount item) {
        helper.setText(R.id.tv_name, item.getName());
        // Ids are compared, not instances, so a reloaded copy of the selected account still shows
        // the check.
        helper.setVisible(R.id.iv_check, selectedAccount != null && selectedAccount.getId().equals(item.getId()));
    }

    /**
     * Only the field changes and no rows are rebound, so callers must notify the adapter for check
     * marks to update.
     */
    public void toggleSelection(QbBankAccount account) {
        // Tapping the selected account again clears the selection.
        selectedAccount = selectedAccount != null && selectedAccount.getId().equals(account.getId()) ? null : account;
    }

    /**
     * Returns null when nothing is selected.
     */
    public QbBankAccount getSelected() {
        return selectedAccount;
    }
}
