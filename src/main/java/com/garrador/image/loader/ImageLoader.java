/*
 * A background thread that decodes PNG assets into a shared Drawable cache. requestDrawable
 * returns a cache hit, or else the placeholder, and queues an ImageRequest in pending. run takes
 * each request, decodes key + ".png", appends a LoadResult to ready and signals DeliveryHandler,
 * which caches the bitmap and calls the listener. pending is served only after the thread is
 * started, while getDrawable decodes on the caller's thread.
 */
package com.garrador.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.garrador.bitmap.BitmapDecoder;
import com.garrador.dota.R;
import com.garrador.framework.TabContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageLoader extends Thread {

	private TabContainer host;
	Map<String, Drawable> cache = new HashMap<String, Drawable>();
	public String basePath = "/sdcard/data_new_zip/";

	private List<ImageRequest> pending = new ArrayList<ImageRequest>();
	List<LoadResult> ready = new ArrayList<LoadResult>();
	/**
	 * The handler is created during construction, so results are delivered on the Looper of the
	 * constructing thread.
	 */
	private Handler handler = new DeliveryHandler(this);

	public ImageLoader(TabContainer host) throws IOException {
		this.host = host;
		// Preloads the "hero" placeholder that both adapters pass to requestDrawable.
		this.cache.put("hero", host.getActivity().getResources().getDrawable(R.drawable.hero));
	}

	private Bitmap decodeAsset(String file){
		BitmapDecoder decoder = new BitmapDecoder();
		Bitmap bitmap = null;
		// A failed open leaves bitmap null.
		try (InputStream in = this.host.getActivity().getAssets().open(file)) {
			bitmap = decoder.decodeBitmap(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public Drawable getDrawable(String key) {
		Drawable ret = this.cache.get(key);
		if (ret != null)
			return ret;
		
		ret = new BitmapDrawable(this.decodeAsset(key+".png"));
		cache.put(key, ret);
		return ret;
	}

	// returns the cached image, or the placeholder while the image is loaded in the background
	public Drawable requestDrawable(String key, String placeholder,
			ImageLoadListener listener) {
		Drawable ret = cache.get(key);
		if (ret == null) {
			ret = cache.get(placeholder);

			synchronized (this.pending) {
				// A request is queued on every miss, even for a key that is already waiting.
				ImageRequest request = new ImageRequest(this, listener, key);
				pending.add(request);
				pending.notifyAll();
			}
		}
		return ret;
	}

	@Override
	public void run() {
		while (true) {
			ImageRequest request = null;
			while (request == null) {

				synchronized (pending) {
					// Takes the newest request first.
					if (pending.size() > 0)
						request = pending
								.remove(pending.size() - 1);
					else
						try {
							// wait releases the lock until requestDrawable calls notifyAll.
							pending.wait();

						} catch (InterruptedException e) {
							e.printStackTrace();
						}
				}
			}
			
			Bitmap bitmap = this.decodeAsset(request.key + ".png");

			
			LoadResult result = new LoadResult(this, request.callback,
					request.key, bitmap);

			synchronized (ready) {
				ready.add(result);
			}
			handler.sendEmptyMessage(0);
		}
	}

}
