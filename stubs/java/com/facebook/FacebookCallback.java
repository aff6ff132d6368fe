// Stand-in for the Facebook login SDK (see com.facebook.login.LoginManager): a login's outcome.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
