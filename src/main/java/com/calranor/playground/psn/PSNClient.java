/*
 * Forwards a first-party client's lifecycle and requests to static PSNManager operations. Init
 * passes the client id and secret read from the given properties, and Uninit, Update and
 * BindDisplayCallback forward directly. ImplementCall tests the async method against each
 * supported request type in turn, casts it to that type and hands it to the matching PSNManager
 * call.
 */
package com.calranor.playground.psn;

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

public class PSNClient extends FirstPartyClientInterface
{
	@Override
	public void Init(Properties properties)
	{
		PSNManager.init(properties.GetString("psnClientId"), properties.GetString("psnClientSecret"));
	}
	@Override
	public void Uninit()
	{
		PSNManager.uninit();
	}
	@Override
	public int GetId() 
	{
		return 2;
	}
	
	@Override
	public boolean ImplementCall(AsyncMethodInterface method)
	{
		// Stays true for any of the six recognised request types; false is returned only when no
		// type check matches.
		boolean handled = true;
		
		if(FirstPartyLogin.IsSameType(method))
		{
			// DynamicCast runs only after IsSameType has confirmed the type, and each later branch
			// repeats this check-then-cast pattern.
			FirstPartyLogin login = FirstPartyLogin.DynamicCast(method);
			PSNManager.startSignInFlow(login);
		}
		else if(FirstPartyGetToken.IsSameType(method))
		{
			FirstPartyGetToken getToken = FirstPartyGetToken.DynamicCast(method);
			PSNManager.getToken(getToken);
		}
		else if(FirstPartyGetUserProfiles.IsSameType(method))
		{
			FirstPartyGetUserProfiles getUserProfiles = FirstPartyGetUserProfiles.DynamicCast(method);
			PSNManager.getUserProfiles(getUserProfiles);
		}
		else if(FirstPartyGetUserPresence.IsSameType(method))
		{
			FirstPartyGetUserPresence getUserPresence = FirstPartyGetUserPresence.DynamicCast(method);
			PSNManager.getUserPresence(getUserPresence);
		}
		else if(FirstPartyGetFriends.IsSameType(method))
		{
			FirstPartyGetFriends getFriends = FirstPartyGetFriends.DynamicCast(method);
			PSNManager.getFriends(getFriends);
		}
		else if(FirstPartyLogout.IsSameType(method))
		{
			FirstPartyLogout logout = FirstPartyLogout.DynamicCast(method);
			PSNManager.logout(logout);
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
		PSNManager.bindDisplayCallback(cb);
	}
	
	@Override
	public void Update() 
	{
		PSNManager.update();
	}
}
