/*
 * Base view for authentication screens that wraps an inflated layout in a full-size frame painted
 * with the skin background. Inflate sizes the content as a centered fixed box on tablets, or
 * adjusts margins and widths on phones by orientation, before wrapping it and optionally adding it
 * to a root. restrictLeftRightFocus keeps horizontal D-pad focus on a given view.
 */
package com.calranor.playground.presentation.authentication;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.DeviceInfoManager;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.skin.SkinManager;

public class AuthenticationBaseView extends BaseView {
    public AuthenticationBaseView(Context context) {
        super(context);
    }

    public AuthenticationBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthenticationBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View Inflate(Context context, int resource, ViewGroup root) {
        // Inflated with no parent so the layout parameters set below are the ones used, and
        // attachment to root happens only through the wrapper.
        View childView = inflate(context, resource, null);

        // A layout whose root is not a ViewGroup is returned unwrapped and is not added to root.
        if (childView instanceof ViewGroup) {
            ViewGroup child = (ViewGroup) childView;
            FrameLayout.LayoutParams childParams;
            // Tablets get a fixed box from the tablet width and height dimensions, centered by the
            // gravity set below.
            if (DeviceInfoManager.instance().isTablet()) {
                childParams = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.tablet_view_width), (int) getResources().getDimension(R.dimen.tablet_view_height));
            } else {
                childParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                View pageTitle = child.findViewById(R.id.page_title);
                View pageBody = child.findViewById(R.id.page_body);
                // Side margins are used in portrait, or when the layout lacks page_title or
                // page_body; only landscape layouts with both get the title's left margin and the
                // body's width adjusted instead.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || pageTitle == null || pageBody == null) {
                    int sideMargin = (int) getResources().getDimension(R.dimen.sideway_margin);
                    childParams.setMargins(sideMargin, 0, sideMargin, 0);
                } else {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) pageTitle.getLayoutParams();
                    marginParams.setMargins((int) getResources().getDimension(R.dimen.navigation_button_margin), marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
                    pageTitle.setLayoutParams(marginParams);

                    ViewGroup.LayoutParams bodyParams = pageBody.getLayoutParams();
                    bodyParams.width = (int) getResources().getDimension(R.dimen.tablet_view_width);
                    pageBody.setLayoutParams(bodyParams);
                }
            }
            childParams.gravity = Gravity.CENTER;
            child.setLayoutParams(childParams);

            // The wrapper fills its parent and carries the skin background, so space around a
            // centered tablet box is painted too.
            FrameLayout wrapper = new FrameLayout(context);
            ViewGroup.LayoutParams wrapperParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            wrapper.setLayoutParams(wrapperParams);
            wrapper.setBackgroundColor(SkinManager.instance().getBackgroundColor());
            wrapper.addView(child);
            // With a null root the caller must attach the returned wrapper itself.
            if (root != null) {
                root.addView(wrapper);
            }

            childView = wrapper;
        }

        return childView;
    }

    /**
     * Pointing left and right focus at the view itself makes those D-pad presses keep focus on it.
     */
    protected void restrictLeftRightFocus(View view) {
        view.setNextFocusLeftId(view.getId());
        view.setNextFocusRightId(view.getId());
    }
}
