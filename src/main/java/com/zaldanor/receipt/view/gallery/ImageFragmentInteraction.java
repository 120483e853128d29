/*
 * Lets ImageFragment report taps to its host activity.
 */
package com.zaldanor.receipt.view.gallery;

public interface ImageFragmentInteraction {
    void onImageTapped();
}
