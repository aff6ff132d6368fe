/*
 * Turns an ImageView into a spinning loading indicator. The constructor tints the drawable with
 * the skin highlight colour and loads a rotation animation. show makes the image visible and
 * starts the rotation on a later UI pass; dismiss stops the rotation and hides the image. Loading
 * state is read back from visibility alone.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.skin.SkinManager;

public class FriendsLoadingIndicator {
    private ImageView m_containerImage = null;
    private Animation m_startRotateAnimation = null;

    FriendsLoadingIndicator(Context context, ImageView image) {
        m_containerImage = image;

        Drawable loadingAsset = ContextCompat.getDrawable(context, R.drawable.pg_anim);

        int color = SkinManager.instance().getHighlightColor();
        // MULTIPLY multiplies each colour channel, so white areas of the asset take on the
        // highlight colour and dark areas stay dark.
        loadingAsset.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        m_containerImage.setImageDrawable(loadingAsset);

        //And set the animator
        m_startRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.pg_rotation_animation);
    }

    public void show() {
        //Show the animation
        m_containerImage.setVisibility(View.VISIBLE);

        //And trigger it if the rotation is specified
        if (m_startRotateAnimation != null) {
            // Posting defers the animation start until the view has processed the visibility
            // change, so it begins on a laid-out view.
            m_containerImage.post(new Runnable() {
                @Override
                public void run() {
                    m_containerImage.startAnimation(m_startRotateAnimation);
                }
            });
        }
    }

    public void dismiss() {

        if (m_startRotateAnimation != null) {
            m_containerImage.clearAnimation();
        }

        //And make the animation invisible
        m_containerImage.setVisibility(View.GONE);
    }

    /**
     * This is true from show until dismiss; any other code that changes the image's visibility
     * also changes this result.
     */
    public boolean isLoading() {
        return m_containerImage.getVisibility() == View.VISIBLE;
    }
}
