/*
 * A callback interface whose single method receives an ItemLoadout.
 */
package com.garrador.equip.popup;

public interface EquipSelectListener {
	void onLoadoutChanged(ItemLoadout loadout);
}
