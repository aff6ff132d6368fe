// Stand-in for the PlayStation companion SDK (not served): the outcome of a sign-in.
package com.playstation.companionutil;

public class CompanionUtilSigninData {
    private final int mError;

    CompanionUtilSigninData(int error) {
        mError = error;
    }

    /** -1 when signed in, 0 when the user cancelled, anything else for a failure. */
    public int getError() {
        return mError;
    }
}
