package com.calranor.xblsdk.authentication;

import android.os.Handler;

import com.calranor.xblsdk.XboxLiveSdkModule;

public class XblAuthentication {
    private XboxLiveSdkModule m_parent;
    private boolean m_siginCancelled = false;
    private Handler handler;

    public XblAuthentication(XboxLiveSdkModule parent)
    {
        m_parent = parent;
    }

    public void signIn()
    {
        TrySignInXbl();
    }
    public void signOut()
    {
        TrySignOutXbl();
    }

    //Event handler
    @SuppressWarnings("unused")
    public void signInSuccessful(String token) {
        m_parent.handleXblAuthResult(XboxLiveSdkModule.RESULT_OK, token);
    }

    public void signInCancelled() {
        // Cancellation reports RESULT_CANCELED with a null token, while success reports RESULT_OK
        // and passes the token on.
        m_parent.handleXblAuthResult(XboxLiveSdkModule.RESULT_CANCELED, null);
    }

    public boolean isLoggedIn()
    {
        return IsLoggedIn();
    }

    // Native method implemented by the 'native-lib' native library,
    // which is packaged with this application.
    private native void TrySignInXbl();
    private native void TrySignOutXbl();
    private native boolean IsLoggedIn();


    // Used to load the 'native-lib' library when this class is loaded.
    static {
        // Runs once at class load, so the native methods are bound before any call; if the library
        // is missing, loading the class fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
}
