// Stand-in for the PlayStation companion SDK (not served): the error of setInitialInfo.
package com.playstation.companionutil;

public class CompanionUtilInitialInfoException extends CompanionUtilException {
    /** The initial info was already set on this binding. */
    public static final int ERROR_ALREADY_SET = 1;

    private final int mError;

    public CompanionUtilInitialInfoException(String message, int error) {
        super(message);
        mError = error;
    }

    public int getError() {
        return mError;
    }
}
