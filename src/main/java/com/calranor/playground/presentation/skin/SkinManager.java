/*
 * Keeps one process-wide skin state: a SkinConfig built in initialize, the root activity whose
 * resources and assets it reads, and a map from style-tag strings to Skin objects. The
 * theme-dependent color getters pick a color resource from the config's theme. The flow getters
 * read a Properties set chosen by m_currentFlow. initialize must run before any getter, since they
 * all dereference m_skinConfig or m_rootActivity. getFlowLocation and getBackgroundDrawable write
 * values back into the flow Properties, so what the transition, alpha and blur getters return
 * depends on whether those two methods ran first. configure walks a view tree and hands each
 * tagged view to applyTo, which applies the skin stored under that tag plus the shared font skin.
 */
package com.calranor.playground.presentation.skin;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.res.ResourcesCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.calranor.playground.Flows;
import com.calranor.playground.Properties;
import com.calranor.playground.SkinConfig;
import com.calranor.playground.presentation.DeviceInfoManager;
import com.calranor.playground.presentation.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class SkinManager
{
    /**
     * Font skin applied by applyTo to every view it is given, whether or not the view's tag
     * matched a style in m_skins. Created in the same initialize call as m_skins.
     */
    private Skin m_fontSkin = null;
    /**
     * Config that every color and flow getter reads. Null before the first initialize and again
     * after uninitialize; each initialize calls delete on the previous instance before replacing
     * it.
     */
    private SkinConfig m_skinConfig = null;
    /**
     * Style tag to skin lookup, rebuilt as a new map on every initialize, so entries from an
     * earlier call are dropped. Null until the first initialize, which configure and applyTo treat
     * as "do nothing".
     */
    private Map<String, Skin> m_skins = null;
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    static private final SkinManager m_instance = new SkinManager();
    /**
     * Source of Resources for the theme color getters and of the AssetManager used by
     * loadDrawableFromAssets. Set by initialize and never cleared.
     */
    private Activity m_rootActivity = null;
    private final static String fontFamily = "sans-serif";
    /**
     * Lower bound for the configured drawer width, in the same density-independent units as the
     * width computed from realSize.x / density in getFlowLocation. For example, a configured width
     * of 200 is raised to 320.
     */
    private static final int minDrawerWidth = 320; 

    /**
     * Background style keys kept private, so a view can only reach them through a tag holding this
     * exact string.
     */
    private static final String highlightedBackgroundStyle = "highlightedBackgroundStyle";
    private static final String whiteBackgroundStyle = "whiteBackgroundStyle";
    

    /**
     * The public style keys below are looked up with exact, case-sensitive String matching against
     * a view's tag. For example, friendsLinkButtonStyle only matches a tag of
     * "friendslinkButtonStyle" as written.
     */
    public static final String navigationButtonThemeStyle = "navigationButtonTheme";
    public static final String navigationTabButtonThemeStyle = "navigationTabButtonTheme";

    public static final String defaultButtonStyle = "defaultButtonStyle";
    public static final String psnButtonStyle ="psnButtonStyle";
    public static final String facebookButtonStyle = "facebookButtonStyle";
    public static final String xblButtonStyle ="xblButtonStyle";
    public static final String linkButtonStyle = "linkButtonStyle";
    public static final String termsButtonStyle = "termsButtonStyle";
    public static final String friendsLinkButtonStyle = "friendslinkButtonStyle";
    /**
     * tosLinkStyle and radioButtonStyle are private, so only tags carrying these literal strings
     * select them.
     */
    private static final String tosLinkStyle = "tosLinkStyle";
    private static final String radioButtonStyle = "radioButtonStyle";

    public static final String pgEditTextNormalStyle = "pgEditTextNormalStyle";
    public static final String pgEditTextPressedStyle = "pgEditTextPressedStyle";
    public static final String editTextButtonStyle = "editTextButtonStyle";
    public static final String checkBoxButtonStyle = "checkBoxButtonStyle";

    public static final String backButtonStyle = "backButtonStyle";
    public static final String closeButtonStyle = "closeButtonStyle";

    public static final String friendCellPositiveButtonStyle = "friendCellPositiveButtonStyle";
    public static final String friendCellNegativeButtonStyle = "friendCellNegativeButtonStyle";
    public static final String borderedNegativeButtonStyle = "borderedNegativeButtonStyle";


    /**
     * Corner radius returned by getButtonCornerRadius for RoundedCorners; it is passed to
     * setCornerRadius on the button skins.
     */
    private static final int s_cornerRadius = 2;
    /**
     * Radius used for the Bubble shape. The value is far larger than the Rectangle (0) and
     * RoundedCorners (2) radii.
     */
    private static final int s_infiniteRadius = 1000;

    /**
     * Private so instance() is the only way to reach the manager.
     */
    private SkinManager()
    {
        super();
    }

    public static SkinManager instance() { return m_instance; }

    /**
     * Each of these getters converts a SkinConfig color to a packed ARGB int. They throw
     * NullPointerException when m_skinConfig is null, before initialize or after uninitialize.
     */
    public int getHighlightColor() {return m_skinConfig.GetHighlightColor().GetARGBValue();}
    public int getDarkHighlightColor() {return m_skinConfig.GetDarkHighlightColor().GetARGBValue();}
    public int getDisabledColor() {return m_skinConfig.GetDisabledColor().GetARGBValue();}
    public int getLinkColor() {return m_skinConfig.GetLinkColor().GetARGBValue();}
    public int getDarkLinkColor() {return m_skinConfig.GetDarkLinkColor().GetARGBValue();}
    public int getBackgroundColor() {return m_skinConfig.GetBackgroundColor().GetARGBValue();}


    // friends
    public int getErrorViewBackgroundColor()
    {
        int color;
        // Only kLightTheme gets the light-variant resource. kDarkTheme, kCustomTheme and any other
        // theme value share the dark variant, a pattern repeated by the other friends color
        // getters below.
        switch (m_skinConfig.GetTheme())
        {
            case kLightTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.white, null);
                break;
            case kDarkTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.black, null);
                break;
            case kCustomTheme:
            default:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.black, null);
                break;
        }
        return color;
    }

    public int getErrorViewTextColor()
    {
        int color;
        // Inverse of the error view background: black text on the light theme, white text on every
        // other theme.
        switch (m_skinConfig.GetTheme())
        {
            case kLightTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.black, null);
                break;
            case kDarkTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.white, null);
                break;
            case kCustomTheme:
            default:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.white, null);
                break;
        }
        return color;
    }

    public int getFriendsDefaultTextColor()
    {
        int color;
        // Light theme uses friends_light_text_color; dark, custom and unknown themes use
        // friends_dark_text_color.
        switch (m_skinConfig.GetTheme())
        {
            case kLightTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_light_text_color, null);
                break;
            case kDarkTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_dark_text_color, null); 
                break;
            case kCustomTheme:
            default:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_dark_text_color, null);
                break;
        }
        return color;
    }

    public int getFriendsDisabledTextColor()
    {
        int color;
        // The result also styles the navigation button in initialize, which calls this after
        // m_rootActivity and m_skinConfig are set.
        switch (m_skinConfig.GetTheme()) 
        {
            case kLightTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.light_nav_disabled_text_color, null);
                break;
            case kDarkTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.dark_nav_disabled_text_color, null);
                break;
            case kCustomTheme:
            default:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.dark_nav_disabled_text_color, null);
                break;
        }
        return color;
    }

    public int getFriendsBGColor()
    {
        int color;
        // Custom and unknown themes differ from the dark theme here. When the flow's blur flag is
        // true the background is the transparent color; otherwise it is friends_dark_background.
        switch (m_skinConfig.GetTheme())
        {
            case kLightTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_background, null);
                break;
            case kDarkTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_dark_background, null);
                break;
            case kCustomTheme:
            default:
                color = (!isBlurEnabled()) ? 
                        ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_dark_background, null) :
                        ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.transparent, null);
                break;
        }
        return color;
    }

    public int getFriendsCellColor()
    {
        final int color;
        // Cell background: the light theme uses friends_cell_background; every other theme uses
        // friends_cell_dark_background.
        switch (m_skinConfig.GetTheme())
        {
            case kLightTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_cell_background, null);
                break;
            case kDarkTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_cell_dark_background, null);
                break;
            case kCustomTheme:
            default:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_cell_dark_background, null);
                break;
        }
        return color;
    }

    public int getAvatarBorderColor()
    {
        final int color;
        // Light theme uses light_avatar_border_color; all others use dark_avatar_border_color.
        switch (m_skinConfig.GetTheme())
        {
            case kLightTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.light_avatar_border_color,null);
                break;
            case kDarkTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.dark_avatar_border_color,null);
                break;
            case kCustomTheme:
            default:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.dark_avatar_border_color,null);
                break;
        }
        return color;
    }

    public int getSeparatorColor()
    {
        final int color;
        // Row separator color; the light resource is used only for kLightTheme.
        switch (m_skinConfig.GetTheme())
        {
            case kLightTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.light_separator_color,null);
                break;
            case kDarkTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.dark_separator_color,null);
                break;
            case kCustomTheme:
            default:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.dark_separator_color,null);
                break;
        }
        return color;
    }

    public int getSectionSeparatorColor()
    {
        final int color;
        // Section separator color, chosen the same way as the row separator but from the section
        // resources.
        switch (m_skinConfig.GetTheme())
        {
            case kLightTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.light_section_separator_color,null);
                break;
            case kDarkTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.dark_section_separator_color,null);
                break;
            case kCustomTheme:
            default:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.dark_section_separator_color,null);
                break;
        }
        return color;
    }

    public int getFriendsFirstPartyTextColor()
    {
        final int color;
        // Light theme uses the light first-party text resource; dark, custom and unknown themes
        // use the dark one.
        switch (m_skinConfig.GetTheme())
        {
            case kLightTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_light_firstparty_text_color, null);
                break;
            case kDarkTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_dark_firstparty_text_color, null);
                break;
            case kCustomTheme:
            default:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_dark_firstparty_text_color, null);
                break;
        }
        return color;
    }

    public int getFriendsPresenceTextColor()
    {
        final int color;
        // Presence text color, light resource only for kLightTheme.
        switch (m_skinConfig.GetTheme())
        {
            case kLightTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_light_presence_text_color, null);
                break;
            case kDarkTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_dark_presence_text_color, null);
                break;
            case kCustomTheme:
            default:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_dark_presence_text_color, null);
                break;
        }
        return color;
    }

    public int getRecentlyMetTimeStampTextColor()
    {
        final int color;
        // Timestamp color for recently-met entries, light resource only for kLightTheme.
        switch (m_skinConfig.GetTheme())
        {
            case kLightTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_light_recentlymet_timestamp_color, null);
                break;
            case kDarkTheme:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_dark_recentlymet_timestamp_color, null);
                break;
            case kCustomTheme:
            default:
                color = ResourcesCompat.getColor(m_rootActivity.getResources(), R.color.friends_dark_recentlymet_timestamp_color, null);
                break;
        }
        return color;
    }

    // Flow params related
    public boolean isCloseEnabled() { return getProperties().GetBool(SkinConfig.GetString(SkinConfig.Key.kFlowCloseEnabled)); }
    /**
     * Reads the current flow's blur flag. getBackgroundDrawable forces this to false whenever a
     * background image name is configured.
     */
    public boolean isBlurEnabled() { return getProperties().GetBool(SkinConfig.GetString(SkinConfig.Key.kFlowBlurEnabled)); }
    /**
     * Any stored value other than kHardwareBackDisabled, including values that match no known
     * action, counts as enabled.
     */
    public boolean isHardwareBackActionEnabled() { return getProperties().GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowHardwareBackAction)) != SkinConfig.HardwareBackAction.kHardwareBackDisabled.swigValue(); }
    public int getHardwareBackAction() { return getProperties().GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowHardwareBackAction)); }
    public Animation getOpenTransition() 
    { 
        // The stored int is converted to a SkinConfig.Value, and opened=true makes getTransition
        // build an entering animation. If getFlowLocation has run in drawer mode, the stored
        // transition is one it wrote.
        return getTransition(
                SkinConfig.Value.swigToEnum(getProperties().GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowOpenTransition))), 
                getProperties().GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowOpenTransitionDuration)), true);
    }
    public Animation getCloseTransition() 
    { 
        // Same as the open transition but with the close keys and opened=false, so the view slides
        // or fades out.
        return getTransition(
                SkinConfig.Value.swigToEnum(getProperties().GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowCloseTransition))), 
                getProperties().GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowCloseTransitionDuration)), false);
    }
    public Animation getCloseOnHardwareBackTransition() 
    { 
        
        // A dedicated hardware-back transition is used only when the stored value is positive. A
        // value of 0 or less, for example 0, falls through to getCloseTransition and its duration.
        int transition = getProperties().GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowHardwareBackCloseTransition));
        return (transition > 0) ? 
                getTransition(
                        SkinConfig.Value.swigToEnum(transition), 
                        getProperties().GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowHardwareBackCloseTransitionDuration)), false) 
                : getCloseTransition(); 
    }

    /**
     * Returns, in pixels, the rectangle the flow occupies on the display: the display size minus
     * the configured margins, which are stored in density-independent units. In drawer mode it
     * first rewrites margins and transitions in the flow Properties, so later transition reads
     * reflect the drawer side.
     */
    public Rect getFlowLocation(Activity activity)
    {
        Properties properties = getProperties();
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Point realSize = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // getSize gives the area available to the app, which can exclude system decorations such
        // as the navigation bar. realSize holds that smaller size unless the branch below switches
        // to the full display.
        display.getSize(realSize);

        // The immersive sticky flag exists only from KitKat, so older versions keep the size from
        // getSize.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int uiVisibility = activity.getWindow().getDecorView().getWindowSystemUiVisibility();

            // Use the full display size when immersive sticky mode or a hidden navigation bar is active
            if ((uiVisibility & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) != 0) {
                display.getRealSize(realSize);
            } 
        }

        // A positive drawer width turns on drawer mode. A value of 0 or less leaves the configured
        // margins and transitions untouched.
        int drawerWidth = properties.GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowDrawerWidth));
        if (drawerWidth > 0)
        {
            if (drawerWidth < minDrawerWidth) drawerWidth = minDrawerWidth;
            // set all margins to 0.
            properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowTopMargin), 0);
            properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowBottomMargin), 0);
            properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowLeftMargin), 0);
            properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowRightMargin), 0);
            // set open and close transitions.
            properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowOpenTransition), 
                    SkinConfig.Value.kAnimationSlideToRight.swigValue());
            properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowCloseTransition), 
                    SkinConfig.Value.kAnimationSlideToLeft.swigValue());
            // On wide screens, fill the space beside the drawer with a margin on the opposite side.
            boolean isDrawerOnLeft = properties.GetBool(SkinConfig.GetString(SkinConfig.Key.kFlowDrawerOnLeft));
            // Pixel width converted to density-independent units and truncated, so it compares
            // with drawerWidth. Example: 2400 px at density 2.0 gives 1200.
            int physicalWidth = (int) (realSize.x / displayMetrics.density);
            // Worked case: physicalWidth 1200, drawerWidth 400. 1200 > 800, so diff is 800. With
            // the drawer on the left, the right margin becomes 800, and the rectangle spans pixels
            // 0 to 2400 - 1600 = 800 horizontally.
            if (physicalWidth > drawerWidth * 2)
            {
                int diff = physicalWidth - drawerWidth;
                if (isDrawerOnLeft)
                {
                    properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowRightMargin), diff);
                }
                else
                {
                    // A drawer on the right puts the gap on the left, and its transitions are
                    // reversed so it enters sliding left and leaves sliding right.
                    properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowLeftMargin), diff);
                    // set open and close transitions.
                    properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowOpenTransition), 
                            SkinConfig.Value.kAnimationSlideToLeft.swigValue());
                    properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowCloseTransition), 
                            SkinConfig.Value.kAnimationSlideToRight.swigValue());
                }
            }
        }
        
        // Each margin is scaled by density and truncated toward zero. At density 1.5, a margin of
        // 15 becomes 22 pixels.
        int top = (int)(displayMetrics.density * properties.GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowTopMargin)));
        int bottom = (int)(displayMetrics.density * properties.GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowBottomMargin)));
        int left = (int)(displayMetrics.density * properties.GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowLeftMargin)));
        int right = (int)(displayMetrics.density * properties.GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowRightMargin)));
        // Rect takes left, top, right and bottom edges, so the right and bottom margins are
        // subtracted from the display size rather than used directly.
        return new Rect(left, top, realSize.x - right, realSize.y - bottom);
    }

    /**
     * Builds an alpha or slide animation whose deltas are fractions of the animated view's own
     * size. opened=true moves from off-screen to the resting place; false moves from the resting
     * place to off-screen. The duration goes straight to setDuration in milliseconds.
     */
    private Animation getTransition(SkinConfig.Value animation, int duration, boolean opened)
    {
        // The four deltas and two alphas start at 0. A fade leaves the deltas at 0 and is built as
        // an AlphaAnimation, and a slide never reads the alpha values.
        float fromXDelta = 0.0f, fromYDelta = 0.0f, toXDelta = 0.0f, toYDelta = 0.0f, fromAlpha = 0.0f, toAlpha = 0.0f;    
        switch (animation)
        {
            // Fades ignore opened: FadeIn always goes 0 to 1 and FadeOut always 1 to 0, whichever
            // transition asked for them.
            case kAnimationFadeIn: 
                fromAlpha = 0.0f;
                toAlpha = 1.0f;
                break;
            case kAnimationFadeOut:
                fromAlpha = 1.0f;
                toAlpha = 0.0f;
                break;
            // Example: opened SlideToRight starts one view-width to the left (-1) and ends in
            // place (0). Closing moves from 0 to +1, exiting to the right.
            case kAnimationSlideToRight:
                fromXDelta = (opened) ? -1.0f : 0.0f;
                toXDelta = (opened) ? 0.0f : 1.0f;
                break;
            case kAnimationSlideToLeft:
                fromXDelta = (opened) ? 1.0f : 0.0f;
                toXDelta = (opened) ? 0.0f : -1.0f;
                break;
            case kAnimationSlideToBottom:
                fromYDelta = (opened) ? -1.0f : 0.0f;
                toYDelta = (opened) ? 0.0f : 1.0f;
                break;
            case kAnimationSlideToTop:
            // kAnimationSlideToTop shares this branch with every other Value. Any value that is
            // not one of the five named animations produces a slide toward the top.
            default:
                fromYDelta = (opened) ? 1.0f : 0.0f;
                toYDelta = (opened) ? 0.0f : -1.0f;
        }        
        
        Animation ret;
        // The same test as the two fade cases above picks the animation class. All other values,
        // including unknown ones, become a TranslateAnimation.
        if (animation == SkinConfig.Value.kAnimationFadeIn || animation == SkinConfig.Value.kAnimationFadeOut)
        {
            ret = new AlphaAnimation(fromAlpha, toAlpha);
        }
        else
        {
            ret = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromXDelta, 
                Animation.RELATIVE_TO_SELF, toXDelta,
                Animation.RELATIVE_TO_SELF, fromYDelta,
                Animation.RELATIVE_TO_SELF, toYDelta);
        }
        ret.setDuration(duration);
        return ret;
    }

    /**
     * Converts the stored percentage to a 0..1 fraction; for example, 60 becomes 0.6.
     * getBackgroundDrawable stores 0 here when a background image is configured.
     */
    public float getBackgroundAlpha() { return getProperties().GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowBlackBackgroundAlphaPercent)) * 0.01f; }
    /**
     * Returns null when the image name is null or empty. Otherwise it first stores 0 for the black
     * background alpha and false for blur in the flow Properties, then loads the image. Those
     * writes stay in place even if loading fails and null is returned.
     */
    public Drawable getBackgroundDrawable()
    {
        Properties properties = getProperties();
        Drawable ret = null;

        String backgroundImage = properties.GetString(SkinConfig.GetString(SkinConfig.Key.kFlowBackgroundImage));
        if (backgroundImage != null && !backgroundImage.isEmpty())
        {
            properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowBlackBackgroundAlphaPercent), 0);
            properties.AddBool(SkinConfig.GetString(SkinConfig.Key.kFlowBlurEnabled), false);
            ret = loadDrawableFromAssets(backgroundImage);
        }
        return ret;
    }

    public void initialize(Activity activity, SkinConfig skinConfig)
    {  
        // Stored before anything else because the theme getters called later in this method, such
        // as getFriendsDisabledTextColor, read resources through m_rootActivity.
        m_rootActivity = activity;

        if (m_skinConfig != null)
        {
            m_skinConfig.delete();
        }

        // Must be set before the getters below, which all read m_skinConfig. Calling them first
        // would throw NullPointerException on the first initialize.
        m_skinConfig = new SkinConfig(skinConfig);

        Resources resource = activity.getResources();
        
        final int darkText, lightText, linkColor, darkLinkColor;
        // lightText and darkText feed the focused/pressed and normal states of several skins. On
        // Android TV, lightText is the highlight color and darkText the dark highlight; elsewhere
        // the pair is swapped, and linkColor/darkLinkColor follow the same rule.
        if (DeviceInfoManager.instance().isAndroidTv())
        {
            lightText = getHighlightColor();
            darkText = getDarkHighlightColor();
            linkColor = getLinkColor();
            darkLinkColor = getDarkLinkColor();
        }
        else
        {
            darkText = getHighlightColor();
            lightText = getDarkHighlightColor();
            darkLinkColor = getLinkColor();
            linkColor = getDarkLinkColor();
        }

        // These are fixed color resources that do not depend on the theme, unlike the friends
        // getters above.
        final int white = resource.getColor(R.color.default_foreground);
        final int darkGray = resource.getColor(R.color.input_background_normal);
        final int gray = resource.getColor(R.color.input_text);
        final int disabledColor = getDisabledColor();
        final int disabledText = resource.getColor(R.color.input_label_disabled);
        // Pixel size of the border drawn by pgEditTextPressedStyle.
        final int highlightBorder = resource.getDimensionPixelSize(R.dimen.highlight_border);

        final int defaultText = resource.getDimensionPixelSize(R.dimen.regular_text_fontsize);
        final int linkFontSize = resource.getDimensionPixelSize(R.dimen.link_fontsize);
        final int tosLinkFontSize = resource.getDimensionPixelSize(R.dimen.tos_link_fontsize);
        final int friendsLinkFontSize = resource.getDimensionPixelSize(R.dimen.friend_link_text_size);

        final int buttonTextSize = resource.getDimensionPixelSize(R.dimen.button_text_size);
        // Rectangle gives 0, RoundedCorners 2 and Bubble 1000. Every skin given btnRadius follows
        // the configured button shape.
        final int btnRadius = getButtonCornerRadius(m_skinConfig.GetButtonShape()); 

        m_skins = new HashMap<>();

        // One font family for every view passed to applyTo. The skin map below is filled once per
        // initialize, and its keys are the style tag strings declared above.
        m_fontSkin = new FontSkin(fontFamily);
      
      //background skins
        m_skins.put(highlightedBackgroundStyle, new BackgroundViewSkin(lightText));
        // highlightedBackgroundStyle uses lightText, so its color depends on the Android TV swap
        // above. This one uses the fixed white resource.
        m_skins.put(whiteBackgroundStyle, new BackgroundViewSkin(resource.getColor(R.color.white)));

        //press and release buttons
        m_skins.put(defaultButtonStyle, new StatesViewSkin(defaultText, new SkinAttributes[]{
                new SkinAttributes().setStates(new int[] { android.R.attr.state_pressed, android.R.attr.state_focused }).setTextColor(white).setBackgroundColor(lightText).setDropShadow(false).setCornerRadius(btnRadius),
                new SkinAttributes().setStates(new int[] { android.R.attr.state_enabled }).setTextColor(white).setBackgroundColor(darkText).setDropShadow(false).setCornerRadius(btnRadius),
                new SkinAttributes().setStates(new int[] { -android.R.attr.state_enabled }).setTextColor(disabledText).setBackgroundColor(disabledColor).setDropShadow(false).setCornerRadius(btnRadius)
        }));

        //psn button
        m_skins.put(psnButtonStyle, new StatesViewSkin(defaultText, new SkinAttributes[]{
                new SkinAttributes().setStates(new int[] { android.R.attr.state_pressed, android.R.attr.state_focused }).setTextColor(white).setBackgroundColor(resource.getColor(R.color.psn_button_pressed)).setDropShadow(false).setCornerRadius(btnRadius),
                new SkinAttributes().setStates(new int[] { android.R.attr.state_enabled }).setTextColor(white).setBackgroundColor(resource.getColor(R.color.psn_button_normal)).setDropShadow(false).setCornerRadius(btnRadius),
                new SkinAttributes().setStates(new int[] { -android.R.attr.state_enabled }).setTextColor(disabledText).setBackgroundColor(disabledColor).setDropShadow(false).setCornerRadius(btnRadius)
        }));

        //xbl button
        m_skins.put(xblButtonStyle, new StatesViewSkin(defaultText, new SkinAttributes[]{
			    new SkinAttributes().setStates(new int[] { android.R.attr.state_pressed, android.R.attr.state_focused }).setTextColor(white).setBackgroundColor(resource.getColor(R.color.xbl_button_pressed)).setDropShadow(false).setCornerRadius(btnRadius),
			    new SkinAttributes().setStates(new int[] { android.R.attr.state_enabled }).setTextColor(white).setBackgroundColor(resource.getColor(R.color.xbl_button_normal)).setDropShadow(false).setCornerRadius(btnRadius),
			    new SkinAttributes().setStates(new int[] { -android.R.attr.state_enabled }).setTextColor(disabledText).setBackgroundColor(disabledColor).setDropShadow(false).setCornerRadius(btnRadius)
        }));

        //Facebook button
        m_skins.put(facebookButtonStyle, new StatesViewSkin(defaultText, new SkinAttributes[]{
			    new SkinAttributes().setStates(new int[] { android.R.attr.state_pressed, android.R.attr.state_focused }).setTextColor(white).setBackgroundColor(resource.getColor(R.color.facebook_button_pressed)).setDropShadow(false).setCornerRadius(btnRadius),
			    new SkinAttributes().setStates(new int[] { android.R.attr.state_enabled }).setTextColor(white).setBackgroundColor(resource.getColor(R.color.facebook_button_normal)).setDropShadow(false).setCornerRadius(btnRadius),
			    new SkinAttributes().setStates(new int[] { -android.R.attr.state_enabled }).setTextColor(disabledText).setBackgroundColor(disabledColor).setDropShadow(false).setCornerRadius(btnRadius)
        }));
        
        //tos link button
        m_skins.put(tosLinkStyle, new StatesViewSkin(tosLinkFontSize, new SkinAttributes[]{
                new SkinAttributes().setStates(new int[] { android.R.attr.state_pressed, android.R.attr.state_focused }).setTextColor(linkColor),
                new SkinAttributes().setStates(new int[] { android.R.attr.state_enabled }).setTextColor(darkLinkColor),
                new SkinAttributes().setStates(new int[] { -android.R.attr.state_enabled }).setTextColor(disabledColor)
        }));
        
        //link button
        m_skins.put(linkButtonStyle, new StatesViewSkin(linkFontSize, new SkinAttributes[]{
                new SkinAttributes().setStates(new int[] { android.R.attr.state_pressed, android.R.attr.state_focused }).setTextColor(linkColor),
                new SkinAttributes().setStates(new int[] { android.R.attr.state_enabled }).setTextColor(darkLinkColor),
                new SkinAttributes().setStates(new int[] { -android.R.attr.state_enabled }).setTextColor(disabledColor)
        }));

        //friends link button
        m_skins.put(friendsLinkButtonStyle, new StatesViewSkin(friendsLinkFontSize, new SkinAttributes[]{
                new SkinAttributes().setStates(new int[] { android.R.attr.state_pressed, android.R.attr.state_focused }).setTextColor(linkColor),
                new SkinAttributes().setStates(new int[] { android.R.attr.state_enabled }).setTextColor(darkLinkColor),
                new SkinAttributes().setStates(new int[] { -android.R.attr.state_enabled }).setTextColor(disabledColor)
        }));

        //pg Edit Text button
        m_skins.put(editTextButtonStyle, new EditTextButtonSkin(getDarkLinkColor(), getLinkColor(), new SkinAttributes[]{
                new SkinAttributes().setStates(new int[] { android.R.attr.state_pressed, android.R.attr.state_focused, android.R.attr.state_enabled })
        }));

        //radio buttons
        m_skins.put(radioButtonStyle, new StatesViewSkin(defaultText, new SkinAttributes[] {
                new SkinAttributes().setStates(new int[]{android.R.attr.state_pressed, android.R.attr.state_checked}).setTextColor(white),
                new SkinAttributes().setCombinedStates(new int[]{android.R.attr.state_focused, -android.R.attr.state_checked}).setTextColor(lightText),
                new SkinAttributes().setStates(new int[]{}).setTextColor(darkText)
        }));

        //pressable/checkbox
        m_skins.put(pgEditTextNormalStyle, new StatesViewSkin(defaultText, new SkinAttributes[] {
                new SkinAttributes().setStates(new int[]{}).setTextColor(gray)
        }));
                
        // Uses getLinkColor() directly for the border instead of the swapped linkColor, so the
        // border color is the same on Android TV and other devices.
        m_skins.put(pgEditTextPressedStyle, new StatesViewSkin(defaultText, new SkinAttributes[] {
                new SkinAttributes().setStates(new int[]{}).setTextColor(gray).setBackgroundColor(darkGray).setBorderColor(getLinkColor()).setBorderWidth(highlightBorder)
        }));
        
        // The first four entries cover each combination of checked and focused. Focused entries
        // get the linkColor background, checked-but-unfocused gets darkLinkColor, and
        // unchecked-unfocused is transparent. The last entry covers the disabled state with its
        // own drawable.
        m_skins.put(checkBoxButtonStyle, new CheckBoxSkin(new SkinAttributes[] {
                new SkinAttributes().setDrawable(resource.getDrawable(R.drawable.pg_checkbox_checked)).setBackgroundColor(linkColor).setCombinedStates(new int[]{android.R.attr.state_checked, android.R.attr.state_focused}),
                new SkinAttributes().setDrawable(resource.getDrawable(R.drawable.pg_checkbox_checked)).setBackgroundColor(darkLinkColor).setCombinedStates(new int[]{android.R.attr.state_checked, -android.R.attr.state_focused}),
                new SkinAttributes().setDrawable(resource.getDrawable(R.drawable.pg_checkbox_unchecked)).setBackgroundColor(linkColor).setCombinedStates(new int[]{-android.R.attr.state_checked, android.R.attr.state_focused}),
                new SkinAttributes().setDrawable(resource.getDrawable(R.drawable.pg_checkbox_unchecked)).setBackgroundColor(resource.getColor(R.color.transparent)).setCombinedStates(new int[]{-android.R.attr.state_checked, -android.R.attr.state_focused}),
                new SkinAttributes().setDrawable(resource.getDrawable(R.drawable.pg_checkbox_disabled)).setBackgroundColor(resource.getColor(R.color.transparent)).setStates(new int[]{-android.R.attr.state_enabled})
        }));
        
        //terms buttons
        m_skins.put(termsButtonStyle, new TermsButtonSkin(white, white, lightText, new SkinAttributes[] {
                new SkinAttributes().setStates(new int[]{android.R.attr.state_pressed, android.R.attr.state_focused, android.R.attr.state_enabled})
        }));

        //Back button
        m_skins.put(backButtonStyle, new ImageButtonSkin(white, lightText, new SkinAttributes[] {
                new SkinAttributes().setStates(new int[]{android.R.attr.state_pressed, android.R.attr.state_focused, android.R.attr.state_enabled})
        }));

        //close button
        m_skins.put(closeButtonStyle, new ImageButtonSkin(white, lightText, new SkinAttributes[] {
                new SkinAttributes().setStates(new int[]{android.R.attr.state_pressed, android.R.attr.state_focused, android.R.attr.state_enabled})
        }));

        // Color definitions for the Friends tab section
        final int positiveButtonBgColor = getHighlightColor();
        // Friends colors. Each is resolved once here and baked into the skins below, so a later
        // theme change takes effect only after initialize runs again. On Android TV, an unfocused
        // positive button uses positiveButtonUnfocusedColor; elsewhere it uses the highlight color
        // in both focus states.
        final int positiveButtonUnfocusedColor = resource.getColor(R.color.positive_button_color_unfocused);
        final int positiveButtonTextColor = resource.getColor(R.color.positive_button_text_color); 
        final int disabledPositiveButtonBgColor = resource.getColor(R.color.positive_button_color_disabled);
        final int disabledPositiveButtonTextColor = resource.getColor(R.color.friend_cell_button_text_color_disabled);

        // The negative button pressed background; the darker variant is used while focused.
        final int negativeButtonBgColor = resource.getColor(R.color.negative_button_pressed_color); 
        final int negativeButtonDarkerBgColor = resource.getColor(R.color.negative_button_pressed_color_darker);
        // Negative and bordered-negative buttons both use the highlight color for text and for
        // their 1-pixel borders.
        final int negativeButtonTextColor = getHighlightColor(); 
        final int borderedNegativeButtonTextColor = getHighlightColor();

        // Theme-dependent via getFriendsDisabledTextColor. It is passed as the first color of the
        // navigation button's ImageButtonSkin.
        final int navigationDisabledTextColor = getFriendsDisabledTextColor();
        // Used in the tab style for a selected tab while pressed and for an unselected tab that is
        // neither pressed nor focused.
        final int tabDisabledTextColor = resource.getColor(R.color.friends_tab_disabled_text_color);

        // Navigation Tab Button Style
        m_skins.put(navigationTabButtonThemeStyle, new StatesViewSkin(defaultText, new SkinAttributes[] {
            new SkinAttributes().setCombinedStates(new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed, -android.R.attr.state_focused}).setTextColor(white),
            new SkinAttributes().setCombinedStates(new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed, android.R.attr.state_focused}).setTextColor(lightText),
            new SkinAttributes().setCombinedStates(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed, -android.R.attr.state_focused}).setTextColor(tabDisabledTextColor),
            new SkinAttributes().setCombinedStates(new int[]{-android.R.attr.state_selected, android.R.attr.state_pressed}).setTextColor(white),
            new SkinAttributes().setCombinedStates(new int[]{-android.R.attr.state_selected, -android.R.attr.state_pressed, -android.R.attr.state_focused}).setTextColor(tabDisabledTextColor),
            new SkinAttributes().setCombinedStates(new int[]{-android.R.attr.state_selected, -android.R.attr.state_pressed, android.R.attr.state_focused}).setTextColor(lightText)
        }));

        // Navigation Button Style
        m_skins.put(navigationButtonThemeStyle, new ImageButtonSkin(navigationDisabledTextColor, lightText, new SkinAttributes[] {
                new SkinAttributes().setStates(new int[]{android.R.attr.state_pressed, android.R.attr.state_focused, android.R.attr.state_enabled})
        }));

        // Friend cell positive button
        m_skins.put(friendCellPositiveButtonStyle, new StatesViewSkin(buttonTextSize, new SkinAttributes[] {
                // friend cell positive button not in focus
                new SkinAttributes().setCombinedStates(new int[]{ android.R.attr.state_enabled, -android.R.attr.state_focused}).setTextColor(positiveButtonTextColor).setBackgroundColor(!DeviceInfoManager.instance().isAndroidTv() ? positiveButtonBgColor : positiveButtonUnfocusedColor).setCornerRadius(btnRadius),
                // friend cell positive button that is focused
                new SkinAttributes().setCombinedStates(new int[]{ android.R.attr.state_enabled, android.R.attr.state_focused}).setTextColor(positiveButtonTextColor).setBackgroundColor(positiveButtonBgColor).setCornerRadius(btnRadius),
                // friend cell positive button disabled
                new SkinAttributes().setStates(new int[]{-android.R.attr.state_enabled}).setTextColor(disabledPositiveButtonTextColor).setBackgroundColor(disabledPositiveButtonBgColor).setCornerRadius(btnRadius)

        }));

        // Friend cell negative button
        m_skins.put(friendCellNegativeButtonStyle, new StatesViewSkin(defaultText, new SkinAttributes[] {
                // friend cell negative button that is pressed
                new SkinAttributes().setStates(new int[]{android.R.attr.state_pressed}).setTextColor(negativeButtonTextColor).setBackgroundColor(negativeButtonBgColor).setBorderColor(negativeButtonTextColor).setBorderWidth(1).setCornerRadius(btnRadius),
                // friend cell negative button that is focused
                new SkinAttributes().setCombinedStates(new int[]{ android.R.attr.state_enabled, android.R.attr.state_focused}).setTextColor(negativeButtonTextColor).setBackgroundColor(negativeButtonDarkerBgColor).setBorderWidth(1).setBorderColor(negativeButtonTextColor).setCornerRadius(btnRadius),
                // friend cell negative button not in focus
                new SkinAttributes().setCombinedStates(new int[]{ android.R.attr.state_enabled, -android.R.attr.state_focused}).setTextColor(negativeButtonTextColor).setBackgroundColor(resource.getColor(R.color.transparent)).setBorderWidth(1).setBorderColor(negativeButtonTextColor).setCornerRadius(btnRadius),
                // friend cell negative button disabled
                new SkinAttributes().setStates(new int[]{-android.R.attr.state_enabled}).setTextColor(disabledPositiveButtonTextColor).setBackgroundColor(resource.getColor(R.color.transparent)).setBorderColor(negativeButtonTextColor).setBorderWidth(1).setCornerRadius(btnRadius)
        }));

        //press and release buttons
        m_skins.put(borderedNegativeButtonStyle, new StatesViewSkin(defaultText, new SkinAttributes[]{
			    new SkinAttributes().setStates(new int[] { android.R.attr.state_pressed, android.R.attr.state_focused }).setTextColor(borderedNegativeButtonTextColor).setBackgroundColor(negativeButtonBgColor).setBorderColor(negativeButtonTextColor).setBorderWidth(1).setDropShadow(false),
                new SkinAttributes().setStates(new int[] { android.R.attr.state_enabled }).setTextColor(negativeButtonTextColor).setBackgroundColor(resource.getColor(R.color.transparent)).setBorderColor(negativeButtonTextColor).setBorderWidth(1).setDropShadow(false),
			    new SkinAttributes().setStates(new int[] { -android.R.attr.state_enabled }).setTextColor(disabledPositiveButtonTextColor).setBackgroundColor(resource.getColor(R.color.transparent)).setBorderColor(negativeButtonTextColor).setBorderWidth(1).setDropShadow(false)
        }));
    }

    public void uninitialize()
    {
        // After this call, every getter that reads m_skinConfig throws NullPointerException until
        // initialize runs again. m_skins and m_fontSkin are kept, so configure and applyTo keep
        // applying the existing skins. A second call without initialize throws.
        m_skinConfig.delete();
        m_skinConfig = null;
    }

    /**
     * Darkens the background layer of a playground activity by the flow's black background alpha.
     */
    public void dimBackground(Activity activity)
    {
        // If the activity has no view with this id, nothing happens.
        View background = activity.findViewById(R.id.main_background);
        if (background != null)
        {
            // The alpha fraction is scaled to 0..255 and truncated. For example, 50 percent gives
            // 127. After getBackgroundDrawable has loaded an image, the stored percentage is 0, so
            // the color becomes fully transparent black.
            background.setBackgroundColor(Color.argb((int)(255.0f * getBackgroundAlpha()), 0, 0, 0));
        }
    }

    /**
     * Returns the held instance itself, not a copy. It is null before initialize and after
     * uninitialize, and the next initialize or uninitialize calls delete on it.
     */
    public SkinConfig getSkinConfig()
    {
        return m_skinConfig;
    }

    public void configure(ViewGroup view)
    {
        // m_skins is null until the first initialize, so this is a no-op before then. The group
        // passed in is not skinned itself, only its descendants.
        if (view == null || m_skins == null) 
        {
            return;
        }

        applySkinToViewsWithTag(view);
    }

    public void applyTo(String styleTag, View view)
    {
        // m_fontSkin is set in the same initialize call as m_skins, so the m_skins check also covers
        // it.
        if (view == null || styleTag == null || m_skins == null) 
        {
            return;
        }

	    // An unknown tag finds no skin, but the font skin below is still applied to the view.
	    Skin skin = m_skins.get(styleTag);
	    if (skin != null)
	    {
	        skin.applyTo(view);
	    }
	    m_fontSkin.applyTo(view);
    }

    /**
     * Depth-first: a child group's descendants are skinned before the child group itself. Any tag
     * object is converted with toString and passed to applyTo, which ignores tags with no matching
     * skin.
     */
    private void applySkinToViewsWithTag(ViewGroup group)
    {
        int numChildren = group.getChildCount();
        for (int i = 0; i < numChildren; ++i)
        {
            View v = group.getChildAt(i);
            if (v instanceof ViewGroup)
            {
                applySkinToViewsWithTag((ViewGroup)v);                
            }
            
            Object objectTag = v.getTag();
            if (objectTag != null)
            {
                String styleTag = objectTag.toString();
                applyTo(styleTag, v);
            }
        }
    }


    /**
     * Only the friends flow value selects the friends properties. Every other m_currentFlow value,
     * including the field's initial value, falls back to the authentication properties.
     */
    Properties getProperties()
    {
        return (m_currentFlow == Flows.kAuthenticationFlow.swigValue()) ? m_skinConfig.GetAuthenticationProperties() :
                (m_currentFlow == Flows.kFriendsFlow.swigValue()) ? m_skinConfig.GetFriendsProperties() :
                // default is the Authentication Flow
                m_skinConfig.GetAuthenticationProperties();

    }



    /**
     * Opens the path relative to the activity's assets and decodes it into a Drawable. Any
     * exception, such as a missing file, is printed and null is returned. The stream is closed in
     * finally whether or not decoding succeeded, and close failures are only printed.
     */
    private Drawable loadDrawableFromAssets(String assets)
    {
        Drawable drawable = null;
        InputStream resourceAsStream = null;
        try
        {
            resourceAsStream = m_rootActivity.getAssets().open(assets); //path is relative to the assets folder
            drawable = Drawable.createFromStream(resourceAsStream, null);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (resourceAsStream != null)
            {
                try
                {
                    resourceAsStream.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }

    /**
     * Maps a button shape to a corner radius. Shapes not listed fall to the default branch and
     * return 0, the same as Rectangle.
     */
    public int getButtonCornerRadius(SkinConfig.ButtonShape shape)
    {
        int value = 0;
        switch(shape)
        {
            case Rectangle:
                value = 0;
                break;

            case RoundedCorners:
                value = s_cornerRadius;
                break;

            case Bubble:
                value = s_infiniteRadius;
                break;

            default:
                break;
        }

        return value;
    }

    /**
     * Public and set from outside; getProperties and GetFriendsCloseButtonConfigValue compare it
     * with Flows swig values. Until assigned it holds Java's default int, which getProperties
     * treats like any non-friends flow.
     */
    public int m_currentFlow;

    public int GetFriendsCloseButtonConfigValue()
    {
        // -1 is returned unchanged whenever the current flow is not the friends flow.
        int closeButtonConfigValueForFriends = -1;
        if (m_currentFlow == Flows.kFriendsFlow.swigValue())
        {
            // instance() is the same singleton as this object, so this reads the same friends
            // Properties that getProperties would return here.
            SkinManager skinManager = instance();
            Properties properties = skinManager.getProperties();
            closeButtonConfigValueForFriends = properties.GetInt(SkinConfig.GetString(SkinConfig.Key.kCloseFriendsIcon));
            // Only kCloseIcon and kMenuIcon are passed through. Any other stored value, such as an
            // unset or out-of-range int, is replaced with kMenuIcon.
            if (closeButtonConfigValueForFriends != SkinConfig.Value.kCloseIcon.swigValue() &&
                    closeButtonConfigValueForFriends != SkinConfig.Value.kMenuIcon.swigValue())
            {
                closeButtonConfigValueForFriends = SkinConfig.Value.kMenuIcon.swigValue();
            }
        }

        return closeButtonConfigValueForFriends;
    }
}
