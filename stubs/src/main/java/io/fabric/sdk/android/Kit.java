/* Stand-in for Fabric's Kit (can't be had here): a component handed to Fabric.with. */
package io.fabric.sdk.android;

public abstract class Kit {
}
