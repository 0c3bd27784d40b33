package com.garrador.hero;

import com.garrador.game.Status;

/**
 * A map slot bound to one status. A null status makes an empty spacer.
 */
class HeroSlot extends SlotView {
	Status hero;

	public HeroSlot(Status hero) {
		this.hero = hero;
	}
}
