package com.zaldanor.receipt.common.activity;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaldanor.commons.event.EventBus;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.util.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Activity that inflates a data-binding layout in a fixed order and ties event-bus subscriptions
 * to its lifetime.
 */
public abstract class DataBindingActivity<T extends ViewDataBinding> extends PermissionActivity {

    private T binding;

    /**
     * Final so subclasses cannot reorder the steps: onBeforeInflate runs before inflation, and
     * onInitView runs only once the binding exists and is set as content.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBeforeInflate(savedInstanceState);
        // A zero or negative id is rejected before inflation so the failure is reported here.
        if (getLayoutResId() <= 0) {
            throw new AssertionError("Subclass must provide a valid layout resource id");
        }
        // Inflated with no parent and not attached; setContentView then attaches the root.
        binding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutResId(),
                null, false);
        setContentView(binding.getRoot());
        onInitView(savedInstanceState);
    }

    /**
     * return the data binding object for the activity
     * you must call it when {@link #onInitView(Bundle)}
     *
     * @return the data binding object for the activity
     */
    protected final T getBinding() {
        // Null until onCreate has inflated the layout.
        return binding;
    }

    protected <VM extends ViewModel> VM getViewModel(Class<VM> cls) {
        return ViewModelProviders.of(this).get(cls);
    }

    protected Context getActivityContext() {
        return this;
    }

    /**
     * Called by a hosted privacy-policy screen once the user agreed: reports RESULT_OK to the
     * screen that asked for the consent and closes.
     */
    public void onPrivacyAgreed() {
        setResult(RESULT_OK);
        finish();
    }

    protected Fragment getFragmentAt(int pos) {
        // The argument is used as a view id for the container, not as a list position.
        return getSupportFragmentManager().findFragmentById(pos);
    }

    protected void onBeforeInflate(Bundle savedInstanceState) {

    }

    /**
     * return the layout resource id of the view
     * should be always provide a valid layout for {@link android.databinding.DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean)}
     *
     * @return the layout resource id of the view
     */
    protected abstract int getLayoutResId();

    /**
     * called when finish {@code android.databinding.DataBindingUtil#inflate(LayoutInflater layoutInflater, int layoutId, ViewGroup parent, boolean attachToParent)} and {@code setContentView(View view)}
     * all the manual initialization of view or call of view's interface(like:setOnClickListener(),.etc) should be placed here
     *
     * @param savedInstanceState this is passed from the {@code onCreate(Bundle savedInstanceState)} when create
     */
    protected abstract void onInitView(Bundle savedInstanceState);

    /**
     * Calls the framework back handling directly, bypassing any onBackPressed override in a
     * subclass.
     */
    public void onBackPressedCompat() {
        super.onBackPressed();
    }

    protected void postEvent(Object event) {
        EventBus.getInstance().post(event);
    }

    protected <M> void subscribeEvent(Class<M> clazz, Consumer<M> onNext) {
        Disposable disposable = EventBus.getInstance().subscribe(clazz, onNext, LogUtils::logDebug);
        // Registered under this activity so that onDestroy can release every subscription
        // together.
        EventBus.getInstance().addDisposable(this, disposable);
    }

    protected void subscribeToCode(int code, Consumer<RxMessage> onNext) {
        Disposable disposable = EventBus.getInstance().subscribeByCode(code, onNext);
        EventBus.getInstance().addDisposable(this, disposable);
    }

    protected void sendEvent(String name) {
        EventTracker.create(name).send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops all subscriptions added through subscribeEvent and subscribeToCode so no handler
        // runs against a destroyed activity.
        EventBus.getInstance().removeDisposable(this);
    }
}
