/*
 * Gives the app's fragments helpers whose state follows the fragment's lifecycle. Event-bus
 * subscriptions are registered under this fragment, so a single removeDisposable call in onDestroy
 * releases all of them. The loading dialog is created lazily and dismissed there as well. View
 * models are looked up through ViewModelProviders with either this fragment or its activity as
 * scope.
 */
package com.zaldanor.receipt.common.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zaldanor.commons.event.EventBus;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.util.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Base of the app's fragments: view models, event-bus subscriptions tied to the fragment's
 * lifetime, analytics events and a shared loading dialog.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Created on the first showLoading that has a context and reused afterwards; null until then.
     */
    private ProgressDialog loadingDialog;

    /**
     * The view model scoped to this fragment.
     */
    protected <VM extends ViewModel> VM getViewModel(Class<VM> cls) {
        // ViewModelProviders returns the same instance for a given class while this fragment's
        // scope lives, so repeated calls share state.
        return ViewModelProviders.of(this).get(cls);
    }

    /**
     * The view model scoped to the host activity, shared by every fragment of that activity.
     */
    protected <VM extends ViewModel> VM getActivityViewModel(Class<VM> cls) {
        // Call only while attached: getActivity() is null otherwise.
        return ViewModelProviders.of(getActivity()).get(cls);
    }

    protected void postEvent(Object event) {
        EventBus.getInstance().post(event);
    }

    protected <M> void subscribeEvent(Class<M> clazz, Consumer<M> onNext) {
        Disposable disposable = EventBus.getInstance().subscribe(clazz, onNext, LogUtils::logDebug);
        // Registered under this fragment so that onDestroy can release every subscription
        // together.
        EventBus.getInstance().addDisposable(this, disposable);
    }

    protected void subscribeToCode(int code, Consumer<RxMessage> onNext) {
        Disposable disposable = EventBus.getInstance().subscribeByCode(code, onNext);
        // Registered the same way as in subscribeEvent, so onDestroy releases it too.
        EventBus.getInstance().addDisposable(this, disposable);
    }

    protected void sendEvent(String name) {
        // Events are sent with no parameters.
        EventTracker.create(name).send();
    }

    /**
     * Shows the shared, non-cancelable progress dialog; a second call while it shows does
     * nothing.
     */
    protected void showLoading() {
        // A detached fragment has no context to build the dialog with, so the call does nothing.
        if (getContext() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createEmptyProgressDialog(getContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        DialogUtils.dismissDialog(loadingDialog);
    }

    /**
     * The activity this fragment is attached to, or null when detached.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Colours the host's status bar. The guard keeps this a no-op below API 21, where
     * Window.setStatusBarColor does not exist.
     */
    protected void setStatusBarColor(int color) {
        if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(color);
        }
    }

    /**
     * The support fragment manager this fragment belongs to, for showing dialog fragments.
     */
    protected FragmentManager getFragmentManagerCompat() {
        return getFragmentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog even if hideLoading was never called.
        DialogUtils.dismissDialog(loadingDialog);
        // Drops all subscriptions added through subscribeEvent and subscribeToCode so no handler
        // runs against a destroyed fragment.
        EventBus.getInstance().removeDisposable(this);
    }
}
