/*
 * Pairs a slot's icon with the LinearLayout params it is added with.
 */
package com.garrador.hero;

import android.widget.ImageView;
import android.widget.LinearLayout;

class SlotView {
	ImageView icon;
	LinearLayout.LayoutParams layoutParams;
}
