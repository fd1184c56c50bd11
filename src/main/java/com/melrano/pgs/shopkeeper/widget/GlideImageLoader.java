/*
 * Casts path to String and hands it to the application-wide imageLoader with
 * Constants.logoQuadrateOptions; a path that is not a String throws ClassCastException.
 */
package com.melrano.pgs.shopkeeper.widget;

import android.content.Context;
import android.widget.ImageView;

import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.widget.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		MainApplication.getInstance().imageLoader.displayImage ((String) path, imageView, Constants.logoQuadrateOptions);
	}
}
