package com.garrador.hero;

import com.garrador.game.Status;

/**
 * A map slot bound to one shop. A null shop makes an empty spacer.
 */
class HeroSlot extends SlotView {
	Status shop;

	public HeroSlot(Status shop) {
		this.shop = shop;
	}
}
