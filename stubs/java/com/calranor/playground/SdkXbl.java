// Stand-in for the Playground native libraries: their Xbox Live services.
package com.calranor.playground;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;

import android.app.ActivityThread;

import standin.XboxLiveNativeLib;

import com.calranor.playground.SdkObjects.NCallback;
import com.calranor.playground.SdkObjects.NErrorDetails;
import com.calranor.playground.SdkObjects.NExternalAccountInfo;
import com.calranor.playground.SdkObjects.NUserProfile;
import com.calranor.playground.SdkObjects.NUsersProfiles;

/**
 * A plain Xbox Live: StartLogin turns the Microsoft account token into a signed-in user (gamertag
 * from the setting "playground.xbl.gamertag", else derived from the token) with an Xbox Live
 * token; a user's friends are the people that the Xbox Live social service stand-in
 * (standin.FirstPartyServer, at the app's setting xbl_services_url) lists for it.
 */
final class SdkXbl
{
    String m_clientId = "";
    String m_msaToken = "";
    String m_msaRefreshToken = "";
    String m_gamertag = null;
    String m_xuid = null;
    String m_token = null;

    void reset()
    {
        m_msaToken = "";
        m_msaRefreshToken = "";
        m_gamertag = null;
        m_xuid = null;
        m_token = null;
    }

    private static String xuid(String gamertag)
    {
        return UUID.nameUUIDFromBytes(("xbl:" + gamertag).getBytes(StandardCharsets.UTF_8)).toString();
    }

    void startLogin(NCallback callback)
    {
        if (m_msaToken == null || m_msaToken.isEmpty())
        {
            callback.m_outcome.failed(new NErrorDetails(ErrorCode.FIRSTPARTY_XBL_LOGIN_FAILED.swigValue(), "no Microsoft account token"));
            return;
        }
        String derived = "Xbox-" + UUID.nameUUIDFromBytes(m_msaToken.getBytes(StandardCharsets.UTF_8)).toString().substring(0, 8);
        m_gamertag = SdkStore.setting("xbl.gamertag", derived);
        m_xuid = xuid(m_gamertag);
        m_token = "XBL3.0 x=" + m_xuid + ";" + m_msaToken;
        NExternalAccountInfo info = new NExternalAccountInfo();
        info.m_token = m_token;
        info.m_username = m_gamertag;
        callback.m_outcome.succeeded(info);
    }

    void getLiveToken(NCallback callback)
    {
        if (m_token == null)
        {
            callback.m_outcome.failed(new NErrorDetails(ErrorCode.FIRSTPARTY_XBL_GET_TOKEN_FAILED.swigValue(), "not signed in to Xbox Live"));
            return;
        }
        callback.m_outcome.succeeded(m_token);
    }

    private static NUserProfile profile(String gamertag, String presence)
    {
        NUserProfile profile = new NUserProfile();
        profile.m_id = xuid(gamertag);
        profile.m_username = gamertag;
        profile.m_presence = presence;
        return profile;
    }

    /** Profiles of the signed-in user, or of its friends when friends is set. */
    void getProfiles(NCallback callback, ErrorCode failure, boolean friends)
    {
        if (m_gamertag == null)
        {
            callback.m_outcome.failed(new NErrorDetails(failure.swigValue(), "No user is logged in."));
            return;
        }
        if (friends)
        {
            people(callback, failure);
            return;
        }
        NUsersProfiles profiles = new NUsersProfiles();
        profiles.m_list.add(profile(m_gamertag, "online"));
        callback.m_outcome.succeeded(profiles);
    }

    /** The signed-in user's people, from the Xbox Live social service (standin.XboxLiveNativeLib.people). */
    private void people(final NCallback callback, final ErrorCode failure)
    {
        final String gamertag = m_gamertag;
        final String token = m_token;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    NUsersProfiles profiles = new NUsersProfiles();
                    for (String friend : XboxLiveNativeLib.people(ActivityThread.currentApplication(), gamertag, token))
                    {
                        profiles.m_list.add(profile(friend, "offline"));
                    }
                    callback.m_outcome.succeeded(profiles);
                }
                catch (IOException | JSONException e)
                {
                    callback.m_outcome.failed(new NErrorDetails(failure.swigValue(), e.toString()));
                }
            }
        }).start();
    }
}
