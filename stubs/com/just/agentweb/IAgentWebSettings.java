// Stand-in for AgentWeb 4.0.x (com.just.agentweb, not served by any registry): the settings
// hook applied to the WebView it creates.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {
    /**
     * Applies the settings to the WebView and returns this.
     */
    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
