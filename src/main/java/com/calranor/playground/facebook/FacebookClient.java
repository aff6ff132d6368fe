/*
 * Serves the first-party requests for Facebook. ImplementCall tests the method against login, then
 * token, then logout. On the first match it casts the method and hands it to the matching
 * FacebookManager call, returning true. Any other type returns false.
 */
package com.calranor.playground.facebook;

import com.calranor.playground.AsyncMethodInterface;
import com.calranor.playground.DisplayCallbackInterface;
import com.calranor.playground.FirstPartyClientInterface;
import com.calranor.playground.FirstPartyGetToken;
import com.calranor.playground.FirstPartyLogin;
import com.calranor.playground.FirstPartyLogout;
import com.calranor.playground.Properties;

/**
 * Forwards the Facebook login, token and logout calls to the static FacebookManager; other calls
 * are left unhandled.
 */
public class FacebookClient extends FirstPartyClientInterface
{
	@Override
	public void Init(Properties properties)
	{
	}
	@Override
	public void Uninit()
	{
		// Clears the manager's callback manager and any pending login callback. The launch
		// activity and display callback stay set.
		FacebookManager.uninit();
	}
	@Override
	public int GetId()
	{
		return 8;
	}

	@Override
	public boolean ImplementCall(AsyncMethodInterface method)
	{
		boolean handled = true;

		if(FirstPartyLogin.IsSameType(method))
		{
			FacebookManager.startSignInFlow(FirstPartyLogin.DynamicCast(method));
		}
		else if(FirstPartyGetToken.IsSameType(method))
		{
			FacebookManager.getToken(FirstPartyGetToken.DynamicCast(method));
		}
		else if(FirstPartyLogout.IsSameType(method))
		{
			FacebookManager.logout(FirstPartyLogout.DynamicCast(method));
		}
		else
		{
			handled = false;
		}
		return handled;
	}

	@Override
	public void BindDisplayCallback(DisplayCallbackInterface cb)
	{
		FacebookManager.bindDisplayCallback(cb);
	}

	@Override
	public void Update()
	{
	}
}
