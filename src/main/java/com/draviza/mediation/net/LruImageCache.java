/*
 * Gives Volley's ImageLoader an in-memory least-recently-used map from URL to bitmap, so repeated
 * loads of one URL can skip the network.
 */
package com.draviza.mediation.net;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;

class LruImageCache implements ImageLoader.ImageCache{

    private final LruCache<String,Bitmap> cache;


    LruImageCache(VolleyRequestManager m){

        // Capacity counts entries, not bytes, since sizeOf is not overridden, so a twenty-first
        // distinct URL evicts the least recently used bitmap.
        this.cache = new LruCache<>(20);
    }

    @Override
    public Bitmap getBitmap(String url){
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap){
        cache.put(url, bitmap);
    }
}
