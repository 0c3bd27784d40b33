/*
 * Runs on the Looper thread of its handler. It moves finished loads from ImageLoader.ready into
 * the cache and notifies each listener.
 */
package com.garrador.image.loader;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

class DeliveryHandler extends Handler {
	
	final ImageLoader loader;
	
	DeliveryHandler(ImageLoader loader){
		this.loader = loader;
	}
	
	@Override
	public void handleMessage(Message msg){
		synchronized (loader.ready) {
			// Walking backwards means remove(i) never shifts an entry not yet visited, and one
			// message drains every waiting result.
			for(int i = loader.ready.size() -1; i >= 0; i--){
				LoadResult lr = loader.ready.get(i);
				if (lr.bitmap != null)
					loader.cache.put(lr.key, new BitmapDrawable(lr.bitmap));
				lr.callback.onLoadFinished(lr.bitmap != null);
				loader.ready.remove(i);
			}
		}
	}

}
