// Stand-in for the PlayStation companion SDK (not served): its error, unchecked as its callers need.
package com.playstation.companionutil;

public class CompanionUtilException extends RuntimeException {
    public CompanionUtilException(String message) {
        super(message);
    }
}
