package com.calranor.playground.presentation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calranor.playground.presentation.skin.SkinManager;

import java.io.InputStream;
import java.net.URL;

/**
 * A friend's avatar: a plain square in the skin's avatar colour until the picture at the URL has
 * loaded. A recycled view only takes the picture asked for at its latest position.
 */
public class AvatarImageView extends ImageView {
	private int m_position = 0;

	public AvatarImageView(Context context) {
		super(context);
	}

	public AvatarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(final String avatarUrl, final int position) {
		m_position = position;
		setImageDrawable(null);
		setBackgroundColor(SkinManager.instance().getAvatarBorderColor());
		if (avatarUrl == null || avatarUrl.isEmpty()) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream stream = new URL(avatarUrl).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(stream);
					post(new Runnable() {
						@Override
						public void run() {
							if (bitmap != null && m_position == position) {
								setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					// The placeholder stays.
				}
			}
		}).start();
	}
}
