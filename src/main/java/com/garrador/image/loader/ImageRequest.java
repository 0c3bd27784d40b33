/*
 * A queued ImageLoader job: the asset key to decode and the listener to notify.
 */
package com.garrador.image.loader;

class ImageRequest {
	
	final ImageLoader loader;
	ImageLoadListener callback;
	String key;

	public ImageRequest(ImageLoader loader, ImageLoadListener callback,
			String key) {
		this.loader = loader;
		this.callback = callback;
		this.key = key;
	}
	
}
