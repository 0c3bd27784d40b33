/*
 * A callback interface whose single method receives a Hero.
 */
package com.garrador.hero.adapter;

import com.garrador.game.Hero;

public interface HeroSelectListener {
	void onHeroSelected(Hero r);
}
