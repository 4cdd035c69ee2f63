// Stand-in for Fabric: accepts kits and does nothing with them.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    /**
     * Ignores context too; real Fabric initializes the given kits once.
     */
    public static Fabric with(Context context, Object... kits) {
        return INSTANCE;
    }
}
