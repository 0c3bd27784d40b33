package com.garrador.shop.adapter;

import com.garrador.game.Category;

public interface ShopItemFilter {
	/**
	 * Returns whether items of the given category pass the filter.
	 */
	boolean accept(Category type);
}
