package com.calranor.playground.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.calranor.playground.ApplicationInstance;
import com.calranor.playground.Credentials;
import com.calranor.playground.SkinConfig;
import com.calranor.playground.presentation.activity.FirstPartyBinder;
import com.calranor.playground.presentation.activity.ImageBlurHelper;
import com.calranor.playground.presentation.permissions.PermissionsManager;
import com.calranor.playground.presentation.skin.SkinManager;

import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.util.Locale;
import java.util.UUID;

/*!
 *
 * \class com.calranor.playground.presentation.PlaygroundManager
 * \brief Manager used to initialize playground.
 *
 */
public class PlaygroundManager
{
    /// Delta time to set for the cpp.
    private static final int m_deltaTime = 16;

    /// Native factory instance.
    private static com.calranor.playground.utilities.NativeFactory m_nativeFactory = null;

    /// Facade instance.
    private static com.calranor.playground.Facade m_facade  = null;

    /// True if the facade is updated on the Native Ui thread.
    private static boolean m_updateOnNativeUiThread  = false;

    private static android.app.Activity m_activity  = null;

    private static BroadcastReceiver m_connectionReceiver  = null;

    ///Handler used to update the application.
    private static Handler m_updateHandler = null;

    /*!
     * \brief Listener interface to retrieve stored user credentials
     */
    public interface SecureInfoSupportInterface
    {
        Credentials loadOldCredentials();
    }

    private static SecureInfoSupportInterface m_secureInfoSupport  = null;

    public static boolean m_isClosing  = false;

    /// notification structure
    private static String m_notificationPayload  = null;

    /// Preference key marking that playground has already run.
    private static String m_firstRun  = "PlaygroundFirstRun";

    /// Chinese has to be converted in english
    private static boolean m_convertTradChnToEN  = false;

    /*!
     * \return Delta time used by playground to be executed
     */
    public static int getDeltaTime()
    {
        return m_deltaTime;
    }

    /*!
     * \brief Function to load the native libraries used by playground.
     */
    public static void loadNativeLibs()
    {
        // Libraries load in this fixed order. System.loadLibrary throws UnsatisfiedLinkError when
        // one cannot be found.
        loadLibrary("stlport_shared");
        loadLibrary("tgoeal");
        loadLibrary("ubiservices");
        loadLibrary("playground");
        loadLibrary("playground_java");
    }

    public static void loadLibrary(String in_libName)
    {
        System.loadLibrary(in_libName);
    }

    /*!
     * \brief setActivity use to define the activity that will link with playground if "init" is used.
     * \param in_activity Activity that will be used.
     */
    public static void setActivity(android.app.Activity in_activity)
    {
        m_activity = in_activity;
    }

    /*!
     * \biref Get the activity.
     */
    public static android.app.Activity getActivity()
    {
        return m_activity;
    }

    /*!
     * \brief setSecureInfoSupport set the secure info interface.
     * \param in_secureInfoSupport Secure info interface.
     */
    public static void setSecureInfoSupport(SecureInfoSupportInterface in_secureInfoSupport)
    {
        m_secureInfoSupport = in_secureInfoSupport;
    }

    /// True if the playground activities use the immersive sticky mode.
    private static boolean m_immersiveStickyMode = false;

    public static void setImmersiveStickyMode(boolean in_immersiveStickyMode)
    {
        m_immersiveStickyMode = in_immersiveStickyMode;
    }

    public static boolean getImmersiveStickyMode()
    {
        return m_immersiveStickyMode;
    }

    /*!
     * \brief setConvertTradChnToEN described the mecanism to convert traditional chinese to english
     */
    public static void setConvertTradChnToEN()
    {
        m_convertTradChnToEN = true;
    }

    /*!
     * \brief OnFirstRun clears the applications data the first time playground is started after installation
     */
    public static void OnFirstRun()
    {
        // the first run marker is kept in the default shared preferences
        SharedPreferences l_preferences = PreferenceManager.getDefaultSharedPreferences(m_activity.getApplicationContext());
        if(!l_preferences.contains(m_firstRun))
        {
            // Only the key's presence is checked; its value is never read. Once written, later
            // starts skip the clearing until the app's data is removed.
            l_preferences.edit().putString(m_firstRun, m_firstRun).apply();
            com.calranor.playground.Applications l_applications = new com.calranor.playground.Applications();
            l_applications.ClearPersistentStorage();
            l_applications.delete();
            Log.d("Playground", "Playground is started for the first time after installation, clearing applications data");
        }
    }

    /*!
     * \brief Function to launch playground initialization with special parameters.
     * \param in_applicationId Application id used by playground.
     * \param in_buildId BuildId used to initialized playground.
     */
    public static void init(String in_applicationId, String in_buildId)
    {
        init(in_applicationId, in_buildId, "", false);
    }

    /*!
     * \brief Function to launch playground initialization with special parameters.
     * \param in_applicationId Application id used by playground.
     * \param in_buildId BuildId used to initialized playground.
     * \param in_applicationVersion Application version used by playground.
     * \param in_firstPartyUseDev Indicate which first party environment should be used.
     */
    public static void init(String in_applicationId, String in_buildId, String in_applicationVersion, boolean in_firstPartyUseDev)
    {
        // A second call only logs a warning, and none of its arguments are applied. setActivity
        // must come first, because init uses m_activity throughout.
        if(m_facade != null)
        {
            Log.w("Playground", "Playground already initialized");
        }
        else
        {
            com.calranor.playground.PlaygroundSetup.InitSDK();

            com.calranor.playground.FirstPartyEnvironment l_firstPartyEnvironment = com.calranor.playground.FirstPartyEnvironment.Prod;
            if( in_firstPartyUseDev)
            {
                l_firstPartyEnvironment = com.calranor.playground.FirstPartyEnvironment.Dev;
            }

            com.calranor.playground.GameConfig l_gameConfig = new com.calranor.playground.GameConfig(in_applicationId, in_buildId, "Full");
            l_gameConfig.SetCountry(getLocale().getCountry());
            // With conversion enabled, a zh-Hant locale is sent as English with the same country,
            // for example zh-Hant-TW becomes en-TW. setConvertTradChnToEN must be called before
            // init to have effect.
            l_gameConfig.SetLanguage(checkLanguage(getLocale()).getLanguage());
            l_gameConfig.SetApplicationVersion(in_applicationVersion);

            m_facade = com.calranor.playground.PlaygroundSetup.Init(l_gameConfig, l_firstPartyEnvironment);

            DisplayControllerFactory.instance().setActivity(m_activity);
            m_facade.RegisterDisplayControllerFactory(DisplayControllerFactory.instance());

            m_nativeFactory = new com.calranor.playground.utilities.NativeFactory(m_activity);
            m_facade.RegisterNativeFactory(m_nativeFactory);

            // This runs before the authentication flow below is launched.
            OnFirstRun();

            FirstPartyBinder.registerClients();
            FirstPartyBinder.setLaunchActivity(m_activity);

            // The current state is sent immediately; later changes arrive through the receiver
            // registered next.
            m_facade.OnDeviceNetworkChange(isNetworkOnline());
            registerNetworkMonitor();

            ImageBlurHelper.initialize(m_activity);
            DeviceInfoManager.instance().initialize(m_activity);

            m_activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The handler is created inside runOnUiThread, so it binds to the main looper.
                    // The loop reposts itself every 16 ms and ends once uninit nulls
                    // m_updateHandler.
                    m_updateHandler = new Handler();
                    m_updateHandler.post( new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            DisplayControllerFactory.instance().UpdateFromPresentation();

                            if(m_updateHandler != null)
                            {
                                m_updateHandler.postDelayed(this, m_deltaTime);
                            }
                        }
                    });
                }
            });

            SkinManager.instance().initialize(m_activity, l_gameConfig.GetSkinConfig());

            // The native config is released only after its skin config has been handed to the skin
            // manager.
            l_gameConfig.delete();

            // A random UUID becomes the instance id only when the stored one is invalid.
            if(!ApplicationInstance.GetId().IsValid())
            {
                ApplicationInstance.Reset(new com.calranor.playground.Guid(UUID.randomUUID().toString()));
            }

            // The authentication flow is launched only when the user is not logged in anonymously.
            if(!m_facade.GetAuthenticationClient().GetAnonymouslyLoggedIn())
            {
                com.calranor.playground.Credentials l_credentials;
                if( m_secureInfoSupport != null)
                {
                    l_credentials = m_secureInfoSupport.loadOldCredentials();
                }
                else
                {
                    // no secure info support: launch the flow with empty credentials
                    l_credentials = new com.calranor.playground.Credentials();
                }

                m_facade.GetFlowsClient().LaunchAuthenticationFlow( l_credentials, true);
                // The credentials object is released as soon as the flow has been launched.
                l_credentials.delete();
            }

            PlaygroundManagerActivityCallbacks.RegisterListener();
        }
    }

    private static Locale getLocale()
    {
        return Locale.getDefault();
    }

    private static Locale checkLanguage(Locale locale)
    {
        Locale l_locale = locale;

        // Only the traditional script is converted; zh with the Hans script or no script is
        // unchanged.
        if (m_convertTradChnToEN && "zh".equals(locale.getLanguage()) && "Hant".equals(locale.getScript()))
        {
            l_locale = new Locale("en", locale.getCountry());
        }

        return l_locale;
    }


    /*!
     * \brief startUpdateOnNativeUiThread will update the facade on the Native ui thread.
     */
    public static void startUpdateOnNativeUiThread()
    {
        m_updateOnNativeUiThread = true;
        m_activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final Handler l_handler = new Handler();
                l_handler.post( new Runnable() {
                    @Override
                    public void run()
                    {
                        // The constant 16 ms is passed both as the update delta and as the repost
                        // delay, giving about 1000 / 16 = 62.5 updates per second.
                        BigInteger l_deltaTime = new BigInteger(String.valueOf(m_deltaTime));
                        // The loop runs only while the flag is set and a facade exists.
                        // stopUpdateOnNativeUiThread or uninit end it at the next tick.
                        if( m_facade != null && PlaygroundManager.m_updateOnNativeUiThread)
                        {
                            m_facade.Update(l_deltaTime);
                            l_handler.postDelayed(this, m_deltaTime);
                        }
                    }
                } );
            }
        });
    }
    // End of startUpdateOnNativeUiThread

    /*!
     * \brief stopUpdateOnNativeUiThread will finish the update of the facade on the Native ui thread.
     */
    public static void stopUpdateOnNativeUiThread()
    {
        PlaygroundManager.m_updateOnNativeUiThread = false;
    }
    // End of stopUpdateOnNativeUiThread

    /*!
     * \brief uninit function close the application flow.
     * Shutdown the library and unregister listeners
     */
    public static void uninit()
    {
        if (m_facade != null)
        {
            PlaygroundManagerActivityCallbacks.UnregisterListener(true);

            m_facade.GetAnalyticsClient().EndTracking();

            SkinManager.instance().uninitialize();

            ImageBlurHelper.uninitialize();
            FirstPartyBinder.unregisterClients();

            // The native factory is unregistered from the facade before it is deleted.
            m_facade.UnregisterNativeFactory();
            m_nativeFactory.delete();
            m_nativeFactory = null;

            m_updateHandler = null;

            unregisterNetworkMonitor();

            // m_facade is nulled before Uninit, so the native-thread update loop stops at its next
            // tick instead of calling into the released facade.
            m_facade = null;
            com.calranor.playground.PlaygroundSetup.Uninit();

            DisplayControllerFactory.releaseInstance();

            // This blocks the calling thread, retrying every 16 ms until UninitSDK returns true.
            // Interrupts are logged and the wait continues.
            while(!com.calranor.playground.PlaygroundSetup.UninitSDK())
            {
                try
                {
                    Thread.sleep(m_deltaTime);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

            Log.i("Playground", "Playground uninit finished!");
        }
    }

    /*!
     * \brief getFacadeCPtr provides access to the *c pointer of the facade
     * \return The C pointer related to the current facade.
     */
    public static long getFacadeCPtr()
    {
        return com.calranor.playground.Facade.getCPtr(m_facade);
    }

    /*!
     * \brief getFacade provides access to the facade.
     * \return The current facade.
     */
    public static com.calranor.playground.Facade getFacade()
    {
        return m_facade;
    }

    /*!
     * \brief updateSkin updates the Skin used by Playground
     * \param in_newSkin The new Skin config to use
     */
    public static void updateSkin(SkinConfig in_newSkin)
    {
        if (in_newSkin != null)
        {
            SkinManager.instance().initialize(m_activity, in_newSkin);
        }
    }

    /*!
     * \brief updateSkin updates the SkinConfig with a pointer.
     * \param in_newSkinCPtr The new Skin config to use, as a *C pointer
     */
    public static void updateSkin(long in_newSkinCPtr)
    {
        if (in_newSkinCPtr != 0)
        {
            try
            {
                Class<SkinConfig> l_class = SkinConfig.class;
                Constructor<SkinConfig> l_constructor = null;
                // A zero pointer is ignored, and any reflection or construction failure is logged
                // with the skin left unchanged.
                l_constructor = l_class.getDeclaredConstructor(long.class, boolean.class);

                if (l_constructor != null)
                {
                    l_constructor.setAccessible(true);
                    SkinConfig l_newSkin = l_constructor.newInstance(in_newSkinCPtr, false);

                    updateSkin(l_newSkin);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private static void registerNetworkMonitor()
    {
        m_connectionReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                boolean l_isNetworkOnline = isNetworkOnline();
                // The receiver calls m_facade directly. uninit unregisters it before setting
                // m_facade to null.
                m_facade.OnDeviceNetworkChange(l_isNetworkOnline);
            }
        };

        m_activity.registerReceiver(m_connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void unregisterNetworkMonitor()
    {
        if(m_connectionReceiver != null)
        {
            // Unregisters only when a receiver was registered.
            m_activity.unregisterReceiver(m_connectionReceiver);
        }
    }

    public static void setBackground(int[] in_pixels, int in_width, int in_height)
    {
        ImageBlurHelper.setScreenShotTextureData(in_pixels, in_width, in_height);
    }

    public static void setBackgroundFromEGL(int in_width, int in_height)
    {
        ImageBlurHelper.setBackgroundFromEGL(in_width, in_height);
    }

    private static boolean isNetworkOnline()
    {
        boolean l_status = false;
        try
        {
            ConnectivityManager l_cm = (ConnectivityManager) m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo l_netInfo = l_cm.getActiveNetworkInfo();

            // A connecting network counts as online. Any failure reading connectivity is logged
            // and reported as offline.
            if(l_netInfo != null && l_netInfo.isConnectedOrConnecting())
            {
                l_status = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return l_status;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        FirstPartyBinder.onActivityResult(requestCode, resultCode, intent);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        PermissionsManager.instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onStart()
    {
        FirstPartyBinder.onActivityStart(m_activity);
    }

    public static void onStop()
    {
        FirstPartyBinder.onActivityStop();
    }

    public static SkinConfig getSkinConfig()
    {
        return SkinManager.instance().getSkinConfig();
    }

    /*!
     * \brief setNotificationPayload stores pending notification for future use
     */
    public static void setNotificationPayload(String in_notificationPayload)
    {
        m_notificationPayload = in_notificationPayload;
    }

    /*!
     * \brief getNotificationPayload gets the payload for launching params
     */
    public static String getNotificationPayload()
    {
        return m_notificationPayload;
    }

    /*!
     * \brief sendPendingNotifications forward notification to playground client
     */
    public static void sendPendingNotifications()
    {
        // The payload is forwarded once and then cleared. If there is no facade yet, it stays
        // stored for a later call.
        if (m_facade != null && m_notificationPayload != null)
        {
            m_facade.GetNotificationClient().OnPushNotificationReceived(m_notificationPayload);
            m_notificationPayload = null;
        }
    }

    public static void sendUserNotificationEnabled(boolean in_enabled)
    {
        if (m_facade != null)
        {
            m_facade.GetNotificationClient().SendUserNotificationEnabled(in_enabled);
        }
    }

}
