/*
 * Stands in for the DCC (dex-to-C) native loader that the older Application class starts before
 * anything else. This build has no natively compiled methods, so there is no library to load.
 */
package revengi.dcc;

public final class DCCLoader {

    private DCCLoader() {
    }

    /** Nothing to load in this build. */
    public static void initDcc() {
    }
}
