/*
 * Loads images into ImageView widgets through Glide, each with a shape-specific loading image used
 * both as placeholder and as the error image. The rounded-corner and circle variants add a bitmap
 * transformation built from the passed context, while the others load the image unchanged. Each
 * request is built inside a try block, so an exception thrown while setting it up is logged
 * through LogUtil and printed instead of reaching the caller.
 */
package com.raldezo.robot58.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.raldezo.robot58.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageUtils {

    /**
     * Passes radius 20 and margin 0 to RoundedCornersTransformation, with the generic loading
     * image.
     */
    public static void loadImageCorners(RequestManager glide, String url, ImageView view, Context context) {
        try {
            glide.load(url)
                    .placeholder(R.mipmap.loading)
                    .error(R.mipmap.loading)
                    .bitmapTransform(new RoundedCornersTransformation(context, 20, 0))
                    .into(view);
        } catch (Exception e) {
            LogUtil.Log("---------Glide Error---------");
            e.printStackTrace();
        }
    }

    /**
     * Generic loading image and no transformation.
     */
    public static void loadImageSquare(RequestManager glide, String url, ImageView view) {
        try {
            glide.load(url)
                    .placeholder(R.mipmap.loading)
                    .error(R.mipmap.loading)
                    .into(view);
        } catch (Exception e) {
            LogUtil.Log("---------Glide Error---------");
            e.printStackTrace();
        }
    }

    /**
     * Same as loadImageSquare but with the long loading image.
     */
    public static void loadImageRectangle(RequestManager glide, String url, ImageView view) {
        try {
            glide.load(url)
                    .placeholder(R.mipmap.loading_long)
                    .error(R.mipmap.loading_long)
                    .into(view);
        } catch (Exception e) {
            LogUtil.Log("---------Glide Error---------");
            e.printStackTrace();
        }
    }

    /**
     * Crops to a circle with the round loading image; the three loadImageRound overloads differ
     * only in their image source and where the RequestManager comes from.
     */
    public static void loadImageRound(RequestManager glide, String url, ImageView view, Context context) {
        try {
            glide.load(url)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(R.mipmap.loading_round)
                    .error(R.mipmap.loading_round)
                    .into(view);
        } catch (Exception e) {
            LogUtil.Log("---------Glide Error---------");
            e.printStackTrace();
        }
    }

    /**
     * An int passed to Glide's load is taken as a resource id.
     */
    public static void loadImageRound(RequestManager glide, int picUri, ImageView view, Context context) {
        try {
            glide.load(picUri)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(R.mipmap.loading_round)
                    .error(R.mipmap.loading_round)
                    .into(view);
        } catch (Exception e) {
            LogUtil.Log("---------Glide Error---------");
            e.printStackTrace();
        }
    }

    /**
     * Builds its own RequestManager with Glide.with(context), so the request follows that
     * context's lifecycle instead of a caller-supplied manager.
     */
    public static void loadImageRound(String imgPath, ImageView view, Context context) {
        try {
            Glide.with(context)
                    .load(imgPath)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(R.mipmap.loading_round)
                    .error(R.mipmap.loading_round)
                    .into(view);
        } catch (Exception e) {
            LogUtil.Log("---------Glide Error---------");
            e.printStackTrace();
        }
    }
}
