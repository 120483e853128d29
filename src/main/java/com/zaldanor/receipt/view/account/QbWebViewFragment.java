package com.zaldanor.receipt.view.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.TorreNix.generatedAPI.api.model.User;
import com.TorreNix.generatedAPI.api.user.GetUserInfo;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.databinding.FragmentQbWebViewBinding;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.data.Status;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.UserRepository;
import com.zaldanor.receipt.view.category.CategoryMappingActivity;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.just.agentweb.bd;
import com.just.agentweb.e_2;
import com.just.agentweb.z;

import org.json.JSONObject;

/**
 * Hosts the QuickBooks authorization page and marks the account connected once the server confirms
 * it.
 */
public class QbWebViewFragment extends CommonFragment<FragmentQbWebViewBinding> implements z {

    private final static String TAG = QbWebViewFragment.class.getSimpleName();
    private com.just.agentweb.a_2 agentWeb;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qb_web_view;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The launcher must pass "__extra_key_url". Asserts are usually off on Android, so a
        // missing bundle would fail further on instead.
        assert arguments != null;
        String url = arguments.getString("__extra_key_url");

        getBinding().bar.setOnBackClickListener(view -> {
            // Back first tries web history navigation, and closes the screen only when that is not
            // handled.
            if (!agentWeb.aEc()) {
                finishActivity();
            }
        });

        agentWeb = com.just.agentweb.a_2.Q(this).
                a(getBinding().container, new LinearLayout.LayoutParams(-1, -1))
                .cZ(ResourceUtils.getColor(R.color.colorPrimary), 2)
                .cY(R.layout.layout_offline, R.id.tv_reload)
                .a(new BuiltInZoomAgent())
                .a(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The QuickBooks authorization redirected back: check whether the account is now connected
                        if (url.startsWith("https://qb.example/qb/callback")) {
                            UserRepository.getInstance().getUserInfo(new BaseRepository.ConnectorListener<GetUserInfo>() {
                                @Override
                                public void onNext(Resource<GetUserInfo> resource) {
                                    // Unlike the bridge path, this does not check data for null.
                                    // Any other outcome leaves the page open.
                                    if (resource.status == Status.SUCCESS && resource.data.getUser().getConnectQb()) {
                                        markQbConnected();
                                        QbWebViewFragment.this.startActivity(new Intent(getContext(), CategoryMappingActivity.class));
                                        finishActivity();
                                    }
                                }

                                @Override
                                public void onError(Resource<GetUserInfo> resource) {
                                    DialogUtils.showMessage(resource.message);
                                    finishActivity();
                                }
                            });
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                })
                .p("androidCallback", new JsBridge())
                .aEl()
                .aEn()
                .jB(url);
    }


    private void finishActivity() {
        dF().finish();
    }

    private void markQbConnected() {
        User user = AppSettings.getUser();
        // A null flag counts as not connected. Save and ClearEvent run only when the state
        // actually changes.
        if (user != null && (user.getIsConnectQb() == null || !user.getIsConnectQb())) {
            user.updateIsConnectQb(true);
            AppSettings.saveUser(user);
            postEvent(new RxMessage.ClearEvent());
        }
    }

    private class JsBridge {
        @JavascriptInterface
        public void resolveClickEvent(String jsonString) {
            try {
                JSONObject json = new JSONObject(jsonString);
                String methodName = json.getString("method");
                if ("qbCallback".equals(methodName)) {
                    String value = json.getString("value");
                    if ("success".equals(value)) {
                        // Confirm the connection with the server before updating the local state
                        UserRepository.getInstance().getUserInfo(new BaseRepository.ConnectorListener<GetUserInfo>() {
                            @Override
                            public void onNext(Resource<GetUserInfo> resource) {
                                if (resource.status == Status.SUCCESS && resource.data != null
                                        && resource.data.getUser().getConnectQb()) {
                                    markQbConnected();
                                    ContainerActivity.forFragment(QbDashboardFragment.class).start(getContext());
                                } else {
                                    DialogUtils.showMessageRes(R.string.account_quick_books_connect_failed_tip);
                                }
                                // Any server answer closes the page, whether the connection was
                                // confirmed or not.
                                finishActivity();
                            }

                            @Override
                            public void onError(Resource<GetUserInfo> resource) {
                                DialogUtils.showMessage(resource.message);
                                finishActivity();
                            }
                        });
                    } else if ("failed".equals(value)) {
                        DialogUtils.showMessageRes(R.string.account_quick_books_connect_failed_tip);
                        finishActivity();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // Resumes and pauses the WebView together with the fragment, and destroys it with the
        // view.
        agentWeb.aDY().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.aDY().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        agentWeb.aDY().onDestroy();
        super.onDestroyView();
    }

    @Override
    public boolean e(int keyCode, KeyEvent event) {
        // Hardware keys go to the web view first, so back can move through page history.
        return agentWeb.f(keyCode, event);
    }

    private class BuiltInZoomAgent extends bd {
        @Override
        public e_2 a(WebView webView) {
            super.a(webView);
            // Turns on the WebView's built-in pinch-zoom controls on top of the default settings.
            aGm().setBuiltInZoomControls(true);
            return this;
        }
    }
}
