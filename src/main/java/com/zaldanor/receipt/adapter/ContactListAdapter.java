/*
 * Renders contacts in one of two forms. Passive contacts show their own name, a fixed hint and a
 * block or unblock action. All others show the friend's name and email with the action hidden.
 */
package com.zaldanor.receipt.adapter;

import android.view.View;
import android.widget.TextView;

import com.TorreNix.generatedAPI.enums.ContactStatus;
import com.TorreNix.generatedAPI.model.Contact;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.model.ContactModel;

public class ContactListAdapter extends BaseQuickAdapter<ContactModel, BaseViewHolder> {


    public ContactListAdapter() {
        super(R.layout.item_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactModel item) {
        Contact contact = item.getContact();
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvSubTitle = helper.getView(R.id.tv_subtitle);
        TextView tvAction = helper.getView(R.id.tv_action);

        // Visibility is set in both branches because recycled rows may arrive showing the other
        // form.
        if (item.isPassive()) {
            tvName.setText(contact.getOwnName());
            tvSubTitle.setText(R.string.hint_passive_contact);
            tvAction.setVisibility(View.VISIBLE);
            // A Blocked contact is offered unblock, and any other status is offered block.
            if (contact.getStatus().equals(ContactStatus.Blocked)) {
                tvAction.setText(R.string.text_unblock);
            } else {
                tvAction.setText(R.string.text_block);
            }
            // Only passive rows register the action as a child click.
            helper.addOnClickListener(R.id.tv_action);
        } else {
            tvName.setText(contact.getFriendName());
            tvSubTitle.setText(contact.getFriend().getEmail());
            tvAction.setVisibility(View.GONE);
        }
    }

}
