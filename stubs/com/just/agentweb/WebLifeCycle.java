// Stand-in for AgentWeb 4.0.x (com.just.agentweb, not served by any registry): forwards the
// host's lifecycle to the WebView.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    /**
     * Detaches and destroys the WebView; it cannot be used afterwards.
     */
    void onDestroy();
}
