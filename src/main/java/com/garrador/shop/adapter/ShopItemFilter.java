package com.garrador.shop.adapter;

import com.garrador.game.Category;

public interface ShopItemFilter {
	/**
	 * Receives the picked item, or null when the shop is left; returns whether the shop closes.
	 */
	boolean accept(Category item);
}
