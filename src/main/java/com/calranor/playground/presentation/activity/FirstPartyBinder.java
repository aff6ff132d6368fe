/*
 * Keeps a static list of the PSN, Xbox Live and Facebook clients registered with the facade's
 * first-party client, and passes activity, view and login events on to the matching managers. Most
 * calls do nothing when PlaygroundManager has no facade. registerClients runs only once until
 * unregisterClients clears the list.
 */
package com.calranor.playground.presentation.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.calranor.playground.Facade;
import com.calranor.playground.FirstPartiesClient;
import com.calranor.playground.FirstPartyClientInterface;
import com.calranor.playground.facebook.FacebookClient;
import com.calranor.playground.facebook.FacebookManager;
import com.calranor.playground.presentation.PlaygroundManager;
import com.calranor.playground.presentation.R;
import com.calranor.playground.psn.PSNClient;
import com.calranor.playground.psn.PSNManager;
import com.calranor.playground.xbl.XBLClient;
import com.calranor.playground.xbl.XBLManager;

import java.util.ArrayList;

public class FirstPartyBinder {
	
	/**
	 * Null means no clients are registered; registerClients creates it before adding any client.
	 */
	private static ArrayList<FirstPartyClientInterface> m_list = null;
	
	public static void registerClients() {
		if (m_list == null) {
			m_list = new ArrayList<FirstPartyClientInterface>();
			registerClient(new PSNClient());
			registerClient(new XBLClient());
			registerClient(new FacebookClient());
		}
	}
	
	/**
	 * Needs m_list to exist already; a client is listed only once the facade has registered it, so
	 * unregisterClients touches only registered clients.
	 */
	private static void registerClient(FirstPartyClientInterface client) {
    	Facade facade = PlaygroundManager.getFacade();
    	if (facade != null) {
			facade.GetFirstPartiesClient().Register(client);
			m_list.add(client);
    	}
	}
	
	/**
	 * Clients are unregistered by id only while a facade exists, but each listed client is deleted
	 * either way, and the cleared list lets registerClients run again.
	 */
	public static void unregisterClients() {
		if (m_list != null) {
	    	Facade facade = PlaygroundManager.getFacade();
	    	if (facade != null) {
    			FirstPartiesClient client = facade.GetFirstPartiesClient();
    			for (FirstPartyClientInterface fc : m_list) {
        			client.Unregister(fc.GetId());
    			}
	    	}
			for (FirstPartyClientInterface fc : m_list) {
    			fc.delete();
			}
			m_list = null;
		}
	}
	
	public static void setLaunchActivity(Activity activity) {
		if (PlaygroundManager.getFacade() != null) {
			PSNManager.setLaunchActivity(activity);
			// The Xbox Live manager also gets the ids of the web view container and its title bar
			// in the layout.
			XBLManager.setLaunchActivity(activity, R.id.firstparty_webview_container, R.id.firstparty_webview_titlebar);
			FacebookManager.setLaunchActivity(activity);
		}
	}
	
	public static void setRootView(ViewGroup rootView, boolean needsDialog) {
		if (PlaygroundManager.getFacade() != null) {
    		XBLManager.setRootView(rootView, needsDialog);
		}
	}

	public static void setMainDialog(Dialog dialog) {
		if (PlaygroundManager.getFacade() != null) {
			XBLManager.setMainDialog(dialog);
		}
	}
	
	/**
	 * Unlike the other forwarders, this one runs without checking for a facade.
	 */
	public static void onActivityStart(Context context) {
		XBLManager.onActivityStart(context);
	}
	
	public static void onActivityStop() {
	}

	public static void onActivityChanging() {
		if (PlaygroundManager.getFacade() != null) {
			PSNManager.onActivityChanging();
		}
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PlaygroundManager.getFacade() != null) {
			PSNManager.onActivityResult(requestCode, resultCode, data);
			FacebookManager.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Cancelling is sent to all three managers, because the login view does not track which first
	 * party is in use.
	 */
	public static void onCancelLogin() {
		if (PlaygroundManager.getFacade() != null) {
			PSNManager.onCancelLogin();
			XBLManager.onCancelLogin();
			FacebookManager.onCancelLogin();
		}
	}
	
	public static void onCloseLogin() {
		if (PlaygroundManager.getFacade() != null) {
			XBLManager.onCloseLogin();
		}
	}
}
