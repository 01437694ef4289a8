/*
 * Stand-in for the obfuscated Play Services parse exception that the parcel creators throw when a
 * parcel does not match what was written.
 */
package android.support.v4.app;

import android.os.Parcel;

public class u extends RuntimeException {
    public u(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
