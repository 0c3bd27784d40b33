package com.garrador.equip.popup;

import android.widget.ImageView;

import com.garrador.game.Talent;

public interface ItemSelectListener {
	/**
	 * Return true to close the popup. The skill is null when the add slot is clicked.
	 */
	boolean onItemSelected(ImageView anchor, Talent skill);
}
