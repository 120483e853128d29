/*
 * Inflates the subclass's data-binding layout and keeps both the binding and its root view, then
 * calls initViews before returning the root so subclasses can set up views through getBinding.
 */
package com.zaldanor.receipt.common.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldanor.receipt.common.util.LogUtils;

public abstract class CommonFragment<T extends ViewDataBinding> extends BaseFragment {
    protected View rootView;
    private T binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logDebug("====================  " + savedInstanceState);
        LogUtils.logDebug("====================  " + rootView);
        // Fails fast when a subclass returns no usable layout id (zero or negative) instead of
        // letting inflation fail later.
        if (getLayoutId() <= 0) {
            throw new AssertionError("Subclass must provide a valid layout resource id");
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        rootView = binding.getRoot();
        // Runs only after binding is assigned, so initViews can use getBinding.
        initViews(savedInstanceState);
        return rootView;
    }

    protected final T getBinding() {
        return binding;
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract int getLayoutId();
}
