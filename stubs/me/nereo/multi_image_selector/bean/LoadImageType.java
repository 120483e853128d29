// Stand-in for multi-image-selector (me.nereo.multi_image_selector, a fork; not served by any
// registry): where the images offered for picking came from.
package me.nereo.multi_image_selector.bean;

/**
 * Every pick is reported as ALL, the only constant.
 */
public enum LoadImageType {
    /** Every image in the device's media store, newest first. */
    ALL
}
