// Stand-in for Icepick (icepick.Icepick): keeps the fields a screen marks for keeping in its saved-state
// Bundle and puts them back. The app marks no field anywhere (no field carries Icepick's marker), so for
// every screen there is nothing to write into the Bundle or to read back from it.
package icepick;

import android.os.Bundle;

public final class Icepick {

    private Icepick() {
    }

    /** Writes the target's marked fields into state: the app's screens have none. */
    public static <T> void saveInstanceState(T target, Bundle state) {
    }

    /** Reads the target's marked fields back from state (null on a first start): the app's screens have none. */
    public static <T> void restoreInstanceState(T target, Bundle state) {
    }
}
