// Stand-in for AgentWeb 4.0.x (com.just.agentweb, not served by any registry): lets a host
// activity pass key presses to a fragment that shows a web page.
package com.just.agentweb;

import android.view.KeyEvent;

public interface FragmentKeyDown {
    /**
     * @return true when the fragment consumed the key
     */
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
