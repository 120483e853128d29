/*
 * Supplies ImageSelectorFragment, in place of the library's base fragment, as the fragment class
 * for the multi-image selector activity.
 */
package com.zaldanor.receipt.view.create;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.MultiImageSelectorFragment;

public class ImageSelectorActivity extends MultiImageSelectorActivity {

    @Override
    protected Class<? extends MultiImageSelectorFragment> getFragmentClass() {
        return ImageSelectorFragment.class;
    }
}
