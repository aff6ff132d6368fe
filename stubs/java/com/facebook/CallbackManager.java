// Stand-in for the Facebook login SDK (see com.facebook.login.LoginManager): hands the login screen's
// activity result to the registered callback.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** Returns whether the result was a login's. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new com.facebook.login.LoginManager.LoginCallbackManager();
        }
    }
}
