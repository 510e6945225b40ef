package cn.com.evnelin.ui.widget.imageloader;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import cn.com.evnelin.ui.widget.views.PointReadImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

/**
 * Loads a page picture with Glide, tied to the fragment's lifecycle, and hides the progress bar
 * once the picture is shown or has failed.
 */
public class ImageLoaderUtil {

    public static void loadImage(Fragment fragment, String url, ImageView imageView,
            PointReadImageView topView, CircleProgressBar progressBar) {
        Glide.with(fragment).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                    boolean isFirstResource) {
                return hide(progressBar);
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                    boolean isFromMemoryCache, boolean isFirstResource) {
                return hide(progressBar);
            }
        }).into(imageView);
    }

    /** Hides the view and lets Glide go on as usual (false). */
    private static boolean hide(View view) {
        view.setVisibility(View.GONE);
        return false;
    }
}
