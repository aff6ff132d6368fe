// Stand-in for the Facebook login SDK (see com.facebook.login.LoginManager): a failed login.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
