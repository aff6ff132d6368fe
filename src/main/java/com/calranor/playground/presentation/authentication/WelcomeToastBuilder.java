/*
 * Loads a user's avatar and shows a welcome toast at the top of the screen, then reports
 * acceptance to the authentication callback. run tries the user's avatar URL and, if that yields
 * no bitmap, the default one. It then posts the layout work to PlaygroundActivity's UI thread, so
 * PlaygroundActivity.s_instance must be set when run executes. Subclasses supply the localized
 * message resource and one custom layout element.
 */
package com.calranor.playground.presentation.authentication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calranor.playground.AuthenticationDisplayEventType;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.presentation.ImageStream;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.activity.PlaygroundActivity;

abstract class WelcomeToastBuilder extends ImageStream
{
    private final String m_username;
    private final String m_avatarUrl;
    private final String m_defaultAvatarUrl;

    public WelcomeToastBuilder(String username, String defaultAvatarUrl, String avatarUrl)
    {
        m_username = username;
        m_defaultAvatarUrl = defaultAvatarUrl;
        m_avatarUrl = avatarUrl;
    }

    @Override
    public void run()
    {
        Bitmap image = loadImageFromUrl(m_avatarUrl);
        if (image == null)
        {
            image = loadImageFromUrl(m_defaultAvatarUrl);
        }
        // A final copy is needed so the UI-thread Runnable can read the result.
        final Bitmap theImage = image;

        PlaygroundActivity.s_instance.runOnUiThread(new Runnable() 
        {
            @Override
            public void run()
            {
                // The layout is inflated from the authentication root activity, not from
                // PlaygroundActivity.
                Activity theActivity = AuthenticationDisplayController.instance().getRootActivity();
                LayoutInflater inflater = theActivity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.pg_welcome_layout, null);

                // If both loads failed, the avatar view keeps whatever the layout sets.
                if (theImage != null)
                {
                    ImageView avatarImageView = (ImageView) layout.findViewById(R.id.avatar_image_view);
                    avatarImageView.setImageBitmap(theImage);
                }

                TextView welcomeUserTextView = (TextView) layout.findViewById(R.id.welcome_user_text_view);
                int welcomeUserLocalizeTag = getWelcomeLocalizeTag();
                String welcomeUserLocalized = theActivity.getResources().getString(welcomeUserLocalizeTag);
                // Every literal {username} is replaced, for example "Welcome {username}!" with
                // player1 gives "Welcome player1!".
                String welcomeUserResult = welcomeUserLocalized.replace("{username}", m_username);
                welcomeUserTextView.setText(welcomeUserResult);

                // The subclass hook runs after the shared text is set, so it may change it.
                buildCustomizedElement(layout);

                Toast toast = new Toast(theActivity.getApplicationContext());
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();

                if (AuthenticationDisplayController.instance().m_callback != null)
                {
                    // Acceptance is reported as soon as the toast is shown, not when it closes.
                    AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(AuthenticationDisplayEventType.kOnAcceptWelcome.swigValue()));
                }
            }
        });
    }

    /**
     * Adds the subclass-specific part to the inflated layout before it is shown.
     */
    public abstract void buildCustomizedElement(View theLayout);
    /**
     * String resource id of the message, expected to contain the {username} placeholder.
     */
    public abstract int getWelcomeLocalizeTag();
}
