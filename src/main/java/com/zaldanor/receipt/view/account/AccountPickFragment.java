/*
 * Lists the user's QuickBooks bank accounts for picking one. With launch type 1, a tap returns the
 * tapped account to the calling activity as a result and closes. Otherwise, taps toggle a
 * selection, and the finish button saves that choice through ConfigRepository before opening the
 * QuickBooks dashboard. The list is filled asynchronously from QuickBooksRepository, and an
 * adapter observer shows the tips row when the list is empty.
 */
package com.zaldanor.receipt.view.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.TorreNix.generatedAPI.model.QbBankAccount;
import com.TorreNix.generatedAPI.quickbooks.GetUserQbInfo;
import com.TorreNix.generatedAPI.userconfig.request.SetUserConfigRequest;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.adapter.AccountPickAdapter;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.databinding.FragmentAccountPickBinding;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.data.Status;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.ConfigRepository;
import com.zaldanor.receipt.model.repository.QuickBooksRepository;
import com.zaldanor.receipt.view.common.ContainerActivity;

import java.util.ArrayList;

public class AccountPickFragment  extends CommonFragment<FragmentAccountPickBinding> {

    private AccountPickAdapter adapter;
    /**
     * Defaults to 0, which means selection mode. Only the value 1, read from the
     * "__args_launch_type" argument, changes behaviour.
     */
    private int launchType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_pick;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("__args_launch_type")) {
            launchType = arguments.getInt("__args_launch_type");
        }
        // launch type 1: pick an account and return it to the caller
        if (launchType == 1) {
            // In pick mode the finish button is hidden and the list's bottom margin is zeroed so
            // the list fills the freed space. requestLayout applies the edited params.
            getBinding().tvFinish.setVisibility(View.GONE);
            ((ConstraintLayout.LayoutParams) getBinding().rv.getLayoutParams()).bottomMargin = 0;
            getBinding().rv.requestLayout();
        }
        getBinding().ntb.setOnBackClickListener(v -> getActivity().finish());
        adapter = new AccountPickAdapter(new ArrayList<>());
        adapter.setOnItemClickListener((adp, view, position) -> {
            QbBankAccount account = adapter.getItem(position);
            if (account != null) {
                if (launchType == 1) {
                    Intent intent = new Intent();
                    // The tapped account is returned with RESULT_OK under
                    // "__extra_payment_account", and the activity finishes.
                    intent.putExtra("__extra_payment_account", account);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    // Toggles the selection, then notifies. The notify fires onChanged, so the
                    // tips visibility is rechecked.
                    adapter.toggleSelection(account);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        getBinding().rv.setAdapter(adapter);
        // Registered before loading starts. onChanged runs only for whole-data notifications such
        // as notifyDataSetChanged, because the default range callbacks do nothing.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                getBinding().llTips.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        QuickBooksRepository.getInstance().getUserQbInfo(new BaseRepository.ConnectorListener<GetUserQbInfo>() {
            @Override
            public void onNext(Resource<GetUserQbInfo> resource) {
                // Non-success statuses are ignored here; errors arrive through onError and show as
                // a toast.
                if (resource.status == Status.SUCCESS) {
                    adapter.setNewData(resource.data.getUserQbInfo().getBankAccounts());
                }
            }

            @Override
            public void onError(Resource<GetUserQbInfo> resource) {
                DialogUtils.showShortToast(resource.message);
            }
        });
        getBinding().tvFinish.setOnClickListener(v -> {
            // With nothing selected, the dashboard opens immediately without saving. With a
            // selection, the dashboard opens only after the save succeeds and while the activity
            // is still attached.
            if (adapter.getSelected() == null) {
                ContainerActivity.of(QbDashboardFragment.class)
                        .launch(getContext());
                getActivity().finish();
            } else {
                ConfigRepository.getInstance().setUserConfig(null, adapter.getSelected(), new BaseRepository.ConnectorListener<SetUserConfigRequest>() {
                    @Override
                    public void onNext(Resource<SetUserConfigRequest> resource) {
                        if (resource.status == Status.SUCCESS && getActivity() != null) {
                            ContainerActivity.of(QbDashboardFragment.class)
                                    .launch(getContext());
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Resource<SetUserConfigRequest> resource) {
                        DialogUtils.showShortToast(resource.message);
                    }
                });
            }
        });
    }
}
