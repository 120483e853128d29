/*
 * Hosts an AgentWeb page, loaded from the "__extra_key_url" argument, through which the user
 * connects a QB account. Completion is detected in two ways. One is onPageFinished on a callback
 * URL prefix; the other is the "androidCallback" JavaScript bridge, which receives JSON such as
 * {"method":"qbCallback","value":"success"}. Both confirm the connection by fetching user info
 * from the server before markQbConnected updates the cached user. The two paths then go to
 * different screens: the page path opens CategoryMappingActivity, while the bridge path opens
 * QbDashboardFragment. Lifecycle callbacks and key events are forwarded to AgentWeb.
 */
package com.zaldanor.receipt.view.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.user.GetUserInfo;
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
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.FragmentKeyDown;
import com.just.agentweb.IAgentWebSettings;

import org.json.JSONObject;

public class QbWebViewFragment extends CommonFragment<FragmentQbWebViewBinding> implements FragmentKeyDown {

    private final static String TAG = QbWebViewFragment.class.getSimpleName();
    private AgentWeb agentWeb;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qb_web_view;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        assert arguments != null;
        String url = arguments.getString("__extra_key_url");

        // Steps back through the web history first, and finishes the activity only when
        // agentWeb.back() reports that there was nothing to go back to. agentWeb is assigned
        // below, before any click can run this lambda.
        getBinding().bar.setOnBackClickListener(view -> {
            if (!agentWeb.back()) {
                finishActivity();
            }
        });

        // Places the web view full-size in the container, with a 2-unit progress indicator in the
        // primary color. It uses layout_offline as the error page, with tv_reload as its reload
        // control, and applies zoom-enabled settings, the custom client and the JavaScript bridge.
        agentWeb = AgentWeb.with(this).
                setAgentWebParent(getBinding().container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(ResourceUtils.getColorById(R.color.colorPrimary), 2)
                .setMainFrameErrorView(R.layout.layout_offline, R.id.tv_reload)
                .setAgentWebWebSettings(new BuiltInZoomAgent())
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The QuickBooks authorization redirected back: check whether the account is now connected
                        if (url.startsWith("https://qb.example/qb/callback")) {
                            // On SUCCESS with the connection flag set, this marks the user
                            // connected, opens category mapping and finishes. On any other
                            // non-error result it does nothing, and the page stays open. onError
                            // shows a toast and finishes.
                            UserRepository.getInstance().getUserInfo(new BaseRepository.ConnectorListener<GetUserInfo>() {
                                @Override
                                public void onNext(Resource<GetUserInfo> resource) {
                                    if (resource.status == Status.SUCCESS && resource.data.getUser().getConnectQb()) {
                                        markQbConnected();
                                        QbWebViewFragment.this.startActivity(new Intent(getContext(), CategoryMappingActivity.class));
                                        finishActivity();
                                    }
                                }

                                @Override
                                public void onError(Resource<GetUserInfo> resource) {
                                    DialogUtils.showShortToast(resource.message);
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
                .addJavascriptInterface("androidCallback", new JsBridge())
                .createAgentWeb()
                .ready()
                .go(url);
    }


    private void finishActivity() {
        getActivity().finish();
    }

    /**
     * Writes only when the flag is null or false. If the flag is already true, nothing is saved
     * and no second ClearEvent is posted, for example when both the page path and the bridge path
     * report success.
     */
    private void markQbConnected() {
        User user = AppSettings.getUser();
        if (user != null && (user.getIsConnectQb() == null || !user.getIsConnectQb())) {
            user.updateIsConnectQb(true);
            AppSettings.saveUser(user);
            postEvent(new RxMessage.ClearEvent());
        }
    }

    /**
     * Registered under the name "androidCallback", so the page's script can call
     * resolveClickEvent.
     */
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
                                    // The bridge path opens the dashboard, whereas the
                                    // page-finished path opens category mapping.
                                    ContainerActivity.of(QbDashboardFragment.class).launch(getContext());
                                } else {
                                    DialogUtils.showShortToastRes(R.string.account_quick_books_connect_failed_tip);
                                }
                                // Finishes whether or not the connection was confirmed, so a
                                // refused connection ends with the failure toast instead of
                                // leaving the page open.
                                finishActivity();
                            }

                            @Override
                            public void onError(Resource<GetUserInfo> resource) {
                                DialogUtils.showShortToast(resource.message);
                                finishActivity();
                            }
                        });
                    } else if ("failed".equals(value)) {
                        DialogUtils.showShortToastRes(R.string.account_quick_books_connect_failed_tip);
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
        // AgentWeb's web lifecycle is resumed before the fragment's and paused before it as well.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Tears down the web view together with the fragment's view.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // The returned boolean tells the caller whether AgentWeb consumed the key.
        return agentWeb.handleKeyEvent(keyCode, event);
    }

    private class BuiltInZoomAgent extends AgentWebSettingsImpl {
        @Override
        public IAgentWebSettings toSetting(WebView webView) {
            // Applies AgentWeb's default settings first, then enables the built-in zoom controls
            // on top of them.
            super.toSetting(webView);
            getWebSettings().setBuiltInZoomControls(true);
            return this;
        }
    }
}
