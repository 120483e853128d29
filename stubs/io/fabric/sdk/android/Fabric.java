// Stand-in for Fabric (io.fabric.sdk.android, not served by any registry). Crash reporting is a
// service that is not rebuilt: with() keeps the kits and sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static volatile Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    singleton = new Fabric(Collections.unmodifiableList(Arrays.asList(kits)));
                }
            }
        }
        return singleton;
    }
}
