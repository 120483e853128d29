/*
 * Lets the user choose between SortField.Date and SortField.CreateDate. The row matching the
 * stored __key_sort_field is checked on entry, with CreateDate used when nothing is stored. A tap
 * saves the new value, posts a StopEvent so SettingsFragment redraws its sort footer, and finishes
 * the hosting activity.
 */
package com.zaldanor.receipt.view.account;

import android.os.Bundle;

import com.TorreNix.generatedAPI.enums.SortField;
import com.zaldanor.commons.event.RxMessage.StopEvent;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.databinding.FragmentSortFieldBinding;

public class SortFieldFragment extends CommonFragment<FragmentSortFieldBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sort_field;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        getBinding().ntb.setOnBackClickListener(view -> {
            getActivity().onBackPressed();
        });
        SortField sortField = SortField.fromValue(AppSettings.getInteger("__key_sort_field", SortField.CreateDate.value));
        getBinding().amiDate.setChecked(sortField == SortField.Date);
        getBinding().amiShotDate.setChecked(sortField == SortField.CreateDate);
        getBinding().amiDate.setOnClickListener(v -> {
            EventTracker.create("common_invoice_time").send();
            AppSettings.putInteger("__key_sort_field", SortField.Date.value);
            // Posted after the value is saved, so any subscriber that re-reads __key_sort_field
            // sees the new choice.
            postEvent(new StopEvent());
            getActivity().finish();
            sendEvent("setting_sortby_consuming");
        });
        getBinding().amiShotDate.setOnClickListener(v -> {
            EventTracker.create("common_shooting_time").send();
            AppSettings.putInteger("__key_sort_field", SortField.CreateDate.value);
            postEvent(new StopEvent());
            getActivity().finish();
            sendEvent("setting_sortby_shooting");
        });

        sendEvent("setting_sortby_page");
    }
}
