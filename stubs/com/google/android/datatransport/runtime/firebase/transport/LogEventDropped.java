// Stand-in for datatransport's LogEventDropped (transport-runtime): the reason a dropped count is
// recorded under.
package com.google.android.datatransport.runtime.firebase.transport;

public final class LogEventDropped {

    public enum Reason {
        /**
         * Only one reason exists here, while transport-runtime's enum defines several.
         */
        INVALID_PAYLOD
    }
}
