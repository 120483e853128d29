// Stand-in for AgentWeb 4.0.x (com.just.agentweb, not served by any registry): a built
// AgentWeb that has not loaded a page yet.
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /**
     * Applies the settings and JavaScript interfaces to the WebView.
     */
    public PreAgentWeb ready() {
        if (!ready) {
            agentWeb.ready();
            ready = true;
        }
        return this;
    }

    /**
     * Loads the URL and returns the AgentWeb.
     */
    public AgentWeb go(String url) {
        ready();
        agentWeb.getWebView().loadUrl(url);
        return agentWeb;
    }
}
