// Stand-in for Fabric (io.fabric.sdk.android, not served by any registry): a feature module that
// Fabric.with starts. Crash reporting is a service that is not rebuilt; kits do nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
