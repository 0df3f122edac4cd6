/*
 * Stand-in for the Xiaomi ad SDK (not served by any registry): there is no ad service here.
 */
package com.xiaomi.ad.mediation;

/** Stand-in: why an ad did not load. */
public class MMAdError {

    /** The code every load of this stand-in fails with. */
    public static final int NO_AD_SERVICE = -1;

    public final int errorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode
                + (errorCode == NO_AD_SERVICE ? ", no ad service in this build}" : "}");
    }
}
