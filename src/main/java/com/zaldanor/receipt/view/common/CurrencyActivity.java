/*
 * Currency picker built in code inside an empty vertical layout, with a toolbar on top and a list
 * that fills the rest. On start it requests the currency list once. The reply refills both
 * `currencies` and the adapter's strings in the same order, so a tapped row's position indexes
 * `currencies` directly. The request is disposed when the activity is destroyed.
 */
package com.zaldanor.receipt.view.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.TorreNix.generatedAPI.config.CurrencyListRequest;
import com.TorreNix.generatedAPI.model.Currency;
import com.zaldanor.commons.network.ServerConnector;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.common.widget.NormalToolbar;
import com.zaldanor.receipt.databinding.ActivityCurrencyBinding;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Currency picker. Lists the currencies the server offers and returns the tapped one with
 * RESULT_OK as a Serializable Currency under "__result_key_currency". Back returns no result.
 */
public class CurrencyActivity extends DataBindingActivity<ActivityCurrencyBinding> {

    /**
     * Kept in step with the adapter rows: row i shows `currencies.get(i)`.
     */
    private final List<Currency> currencies = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Held only so `onDestroy` can dispose it.
     */
    private Disposable request;

    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CurrencyActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_currency;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // The layout is an empty vertical container: the toolbar and the list are added here.
        LinearLayout root = (LinearLayout) getBinding().getRoot();

        NormalToolbar toolbar = new NormalToolbar(this);
        toolbar.setTitle(getString(R.string.currency_select_title));
        // Finishes without `setResult`, so the caller gets `RESULT_CANCELED`.
        toolbar.setOnBackClickListener(v -> finish());
        root.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(this);
        // The adapter owns its own list of labels, not `currencies`; `showCurrencies` has to fill
        // both.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> selectCurrency(currencies.get(position)));
        // Height 0 with weight 1 gives the list all the space left below the toolbar.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        loadCurrencies();
    }

    private void loadCurrencies() {
        // On error a toast shows the mapped message and the list stays empty; nothing retries.
        request = ServerConnector.request(new CurrencyListRequest())
                .subscribe(result -> showCurrencies(result.getCurrencies()),
                        e -> DialogUtils.showShortToast(ErrorMapper.toErrorResource(e).message));
    }

    private void showCurrencies(List<Currency> list) {
        // Both lists are cleared first, so a second reply replaces rows instead of adding to them.
        currencies.clear();
        adapter.clear();
        if (list != null) {
            currencies.addAll(list);
        }
        // Each row shows the currency code, followed by its full name when there is one.
        for (Currency currency : currencies) {
            String fullName = currency.getFullName();
            // For example, name "USD" with full name "US Dollar" gives "USD  US Dollar". An empty
            // or null full name gives just "USD".
            adapter.add(TextUtils.isEmpty(fullName) ? currency.getName() : currency.getName() + "  " + fullName);
        }
        adapter.notifyDataSetChanged();
    }

    private void selectCurrency(Currency currency) {
        Intent data = new Intent();
        data.putExtra("__result_key_currency", currency);
        // `Currency` is put as a Serializable extra; the caller reads it back under the same key.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            // Disposing stops the callbacks from touching the adapter after the activity is gone.
            request.dispose();
        }
        super.onDestroy();
    }
}
