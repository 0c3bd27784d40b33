package com.garrador.equip.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garrador.dota.R;
import com.garrador.framework.TabContainer;
import com.garrador.game.Hero;
import com.garrador.game.Talent;
import com.garrador.image.loader.ImageLoader;

/**
 * A drop-down row of five image slots shown below an anchor. The popup is built on the first
 * showAt and reused after that.
 */
public class EquipPopup implements View.OnClickListener {

	private ImageLoader loader;
	private TabContainer host;
	private PopupWindow popup;
	private Hero hero;
	private ItemSelectListener listener;
	private int slotSize;
	private ImageView[] slots = new ImageView[5];
	private ImageView anchor;

	public EquipPopup(TabContainer host, ImageLoader loader, Hero hero,
			ItemSelectListener listener, int slotSize) {
		this.host = host;
		this.loader = loader;
		this.hero = hero;
		this.listener = listener;
		this.slotSize = slotSize;
	}

	/**
	 * Only the first call builds views. Slot icons and tags are read from the hero's skills at that
	 * point, so later skill changes do not reach a popup that already exists.
	 */
	private void buildPopup() {
		if (popup == null) {
			LinearLayout view = new LinearLayout(host.getActivity());
			view.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			for (int i = 0; i < 5; i++) {
				ImageView item = new ImageView(host.getActivity());
				item.setLayoutParams(new ViewGroup.LayoutParams(slotSize,
						slotSize));
				item.setOnClickListener(this);
				item.setImageResource(R.drawable.equip_style);
				slots[i] = item;

				// the last slot is the "add" button and carries no skill
				if (i == 4) {
					slots[i].setBackgroundDrawable(loader.getDrawable("skill_add"));
					slots[i].setTag(null);
				} else {
					// Slots 0 to 3 map to skills 0 to 3, so the skill array needs at least four
					// entries.
					slots[i].setBackgroundDrawable(loader.getDrawable(hero
							.getStats().getSkills()[i].getId()));
					slots[i].setTag(hero.getStats().getSkills()[i]);
				}

				view.addView(item);
			}

			popup = new PopupWindow(view,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public void dismiss() {
		if (popup != null) {
			popup.dismiss();
		}
	}

	public void showAt(ImageView anchor) {
		buildPopup();
		// Replaced on every show so that onClick reports the anchor of the current showing.
		this.anchor = anchor;
		popup.showAsDropDown(anchor);
	}


	@Override
	public void onClick(View v) {
		// The tag is the slot's skill, or null for the add slot. The popup closes only when the
		// listener returns true.
		if (listener.onItemSelected(this.anchor, (Talent) v.getTag())) {
			popup.dismiss();
		}
	}

}
