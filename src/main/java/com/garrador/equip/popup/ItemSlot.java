/*
 * Pairs an ImageView with a string tag; isEmpty is true while the tag is null or empty.
 */
package com.garrador.equip.popup;

import android.widget.ImageView;

public class ItemSlot {
	
	private ImageView icon;
	private String tag = null;

	public ItemSlot(ImageView icon){
		this.icon = icon;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public boolean isEmpty(){
		return this.tag == null || "".equals(this.tag);
	}
}
