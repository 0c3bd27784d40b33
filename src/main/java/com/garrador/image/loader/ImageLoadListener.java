package com.garrador.image.loader;

public interface ImageLoadListener {
	/**
	 * Called after a load ends. success is false when no bitmap was decoded; then nothing is cached.
	 */
	public void onLoadFinished(boolean success);
}
