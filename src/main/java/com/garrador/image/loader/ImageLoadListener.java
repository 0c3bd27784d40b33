package com.garrador.image.loader;

public interface ImageLoadListener {
	/**
	 * Called after the image is cached. success is false when no bitmap was decoded.
	 */
	public void onLoadFinished(boolean success);
}
