// Stand-in for Crashlytics (com.crashlytics.android, not served by any registry): the crash
// reporting kit. Crash reporting is a service that is not rebuilt; this kit reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The body is empty, so unlike the real Crashlytics kit nothing here catches or reports a crash.
 */
public class Crashlytics extends Kit {
}
