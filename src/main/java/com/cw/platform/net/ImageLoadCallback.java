package com.cw.platform.net;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 *
 * 图片加载回调
 * 
 */
public interface ImageLoadCallback {
    /**
     * 图片已加载
     * 
     * @param bitmap
     * @param imageView
     * @param callbackId
     */
    void onImageLoaded(Bitmap bitmap, ImageView imageView, long callbackId);
}
