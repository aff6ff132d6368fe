/*
 * Adapts the generic first-party client interface to XBLManager's static methods. ImplementCall
 * tests the call's type against six call kinds and hands the cast call to the matching XBLManager
 * method, which reports results through the call's own callback. Init and Uninit bracket the
 * native services that those methods rely on.
 */
package com.calranor.playground.xbl;

import com.calranor.playground.AsyncMethodInterface;
import com.calranor.playground.DisplayCallbackInterface;
import com.calranor.playground.FirstPartyClientInterface;
import com.calranor.playground.FirstPartyGetFriends;
import com.calranor.playground.FirstPartyGetToken;
import com.calranor.playground.FirstPartyGetUserPresence;
import com.calranor.playground.FirstPartyGetUserProfiles;
import com.calranor.playground.FirstPartyLogin;
import com.calranor.playground.FirstPartyLogout;
import com.calranor.playground.Properties;

public class XBLClient extends FirstPartyClientInterface
{
    /**
     * Reads the client id from the launch options under the key "xblClientId" and passes it on.
     */
    public void Init(Properties launchOptions)
    {
        XBLManager.init(launchOptions.GetString("xblClientId"));
    }

    public void Uninit()
    {
        XBLManager.uninit();
    }

    public int GetId()
    {
        // Fixed identifier of this client.
        return 4;
    }

    /**
     * Returns true when the call matched one of the handled kinds and was forwarded. Returns false
     * for any other kind, which is left untouched.
     */
    public boolean ImplementCall(AsyncMethodInterface call)
    {
        boolean result = true;
        if (FirstPartyLogin.IsSameType(call))
            XBLManager.startSignInFlow(FirstPartyLogin.DynamicCast(call));
		else if (FirstPartyGetToken.IsSameType(call))
			XBLManager.getToken(FirstPartyGetToken.DynamicCast(call));
		else if (FirstPartyGetUserProfiles.IsSameType(call))
			XBLManager.getUserProfiles(FirstPartyGetUserProfiles.DynamicCast(call));
		else if (FirstPartyGetUserPresence.IsSameType(call))
			XBLManager.getUserPresence(FirstPartyGetUserPresence.DynamicCast(call));
		else if (FirstPartyGetFriends.IsSameType(call))
			XBLManager.getFriends(FirstPartyGetFriends.DynamicCast(call));
		else if (FirstPartyLogout.IsSameType(call))
			XBLManager.logout(FirstPartyLogout.DynamicCast(call));
        else
            result = false;

        return result;
    }

	public void BindDisplayCallback(DisplayCallbackInterface displayCallback)
    {
        XBLManager.bindDisplayCallback(displayCallback);
    }

    public void Update()
    {
        XBLManager.update();
    }
}
