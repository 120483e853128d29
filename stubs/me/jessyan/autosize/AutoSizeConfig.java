// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any registry): the global
// configuration. The stand-in is not attached to the application (the real library starts itself
// from a content provider and reads the design size from the manifest), so it adapts no screen
// density: screens keep the system density, and the listener is kept but never called.
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean customFragment;
    private onAdaptListener onAdaptListener;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Whether fragments are adapted on their own too.
     */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }
}
