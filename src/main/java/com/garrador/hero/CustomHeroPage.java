/*
 * Lets the user edit a hero build made of 25 numbered skill slots and a row of item icons that can
 * be reordered. show fills both from the ItemLoadout passed in. Clicking a skill slot opens an
 * EquipPopup, and the popup's choice comes back through onItemSelected. The add button opens a
 * ShopPage, whose picks arrive through accept. Skill slot views carry an ItemSlot tag and item
 * views carry their item name as a String tag, and onClick tells them apart by that. Closing
 * writes both parts back to the loadout and passes it to the EquipSelectListener.
 */
package com.garrador.hero;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrador.bitmap.BitmapDecoder;
import com.garrador.equip.popup.EquipPopup;
import com.garrador.equip.popup.EquipSelectListener;
import com.garrador.equip.popup.ItemLoadout;
import com.garrador.equip.popup.ItemSelectListener;
import com.garrador.equip.popup.ItemSlot;
import com.garrador.framework.TabContainer;
import com.garrador.game.Category;
import com.garrador.game.Hero;
import com.garrador.game.Talent;
import com.garrador.shop.adapter.ShopItemFilter;
import com.garrador.dota.R;

public class CustomHeroPage extends HeroBasePage implements View.OnClickListener,
		ItemSelectListener, ShopItemFilter {

	private LinearLayout skillsContainer;
	private LinearLayout itemsContainer;
	/**
	 * saveBuild always writes exactly 25 primary entries, one per slot in this order, and
	 * loadBuild reads them back by the same index.
	 */
	private ImageView[] skillSlots = new ImageView[25];

	/**
	 * Skill slot that was clicked last or that a skill was moved into by a swap. While it is null,
	 * getPreviousSlot and getNextSlot return null, so the move buttons do nothing.
	 */
	private ImageView selectedSkill;
	/**
	 * Highlighted item view. New items are inserted relative to it, and the move and delete
	 * buttons act on it.
	 */
	private ImageView selectedItem;

	private Hero hero;

	private ItemLoadout skillStore;
	private EquipSelectListener buildSaver;

	private ImageView heroImage;
	private TextView heroName;
	/**
	 * Replaced on every show and dismissed on hide, so a popup from an earlier showing is not left
	 * open.
	 */
	private EquipPopup presenter;

	public CustomHeroPage(TabContainer host, EquipSelectListener saver,
			Hero hero, ItemLoadout skillStore) {
		super(host);
		this.hero = hero;
		// The fallback to an empty loadout lets loadBuild and saveBuild dereference skillStore
		// without a null check.
		this.skillStore = skillStore != null ? skillStore : new ItemLoadout();
		this.buildSaver = saver;
	}

	/**
	 * Scans for the slot with equals and returns the slot just before it, so index 5 gives index
	 * 4. It returns null for the first slot, for a null argument or for a view that is not a slot.
	 */
	private ImageView getPreviousSlot(ImageView skill) {
		ImageView slot = null;
		if (skill != null) {
			for (int i = 0; i < skillSlots.length; i++) {
				if (skillSlots[i].equals(skill) && i > 0) {
					return skillSlots[i - 1];
				}
			}
		}
		return slot;
	}

	/**
	 * Mirror of getPreviousSlot: index 5 gives index 6, and the last slot (index 24) gives null.
	 */
	private ImageView getNextSlot(ImageView skill) {
		ImageView slot = null;
		if (skill != null) {
			for (int i = 0; i < skillSlots.length; i++) {
				if (skillSlots[i].equals(skill) && i < skillSlots.length - 1) {
					return skillSlots[i + 1];
				}
			}
		}
		return slot;
	}

	/**
	 * The size in dp is converted to pixels and then passed through scaleX to get a square view. A
	 * null tag gives the empty background; otherwise the background comes from the image loader
	 * for that tag. The foreground is always the unselected frame.
	 */
	private ImageView createSlotView(String tag, int size) {
		ImageView img = new ImageView(host.getActivity());

		int px = scaleX(BitmapDecoder.dp2px(host.getActivity(), size));
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(px, px);
		img.setLayoutParams(param);
		if (tag == null) {
			img.setBackgroundResource(R.drawable.equip_empty);
		} else {
			img.setBackgroundDrawable(getImageLoader().getDrawable(tag));
		}

		img.setImageResource(R.drawable.equip_style);
		return img;
	}

	@Override
	public int getLayoutId() {
		return R.layout.page_custom_hero;
	}

	/**
	 * Exchanges the ItemSlot tags and backgrounds of two skill slots, so both views must carry
	 * ItemSlot tags from buildSkillSlots. The selection then moves to slot2, so the selection
	 * follows the moved skill and pressing forward again keeps walking the same skill down the
	 * row.
	 */
	private void swapSlots(ImageView slot1, ImageView slot2) {
		ItemSlot item1 = (ItemSlot) slot1.getTag(), item2 = (ItemSlot) slot2
				.getTag();

		slot1.setTag(item2);
		if (item2.isEmpty()) {
			slot1.setBackgroundResource(R.drawable.equip_empty);
		} else {
			slot1.setBackgroundDrawable(getImageLoader().getDrawable(
					item2.getTag()));
		}

		slot2.setTag(item1);
		if (item1.isEmpty()) {
			slot2.setBackgroundResource(R.drawable.equip_empty);
		} else {
			slot2.setBackgroundDrawable(getImageLoader().getDrawable(
					item1.getTag()));
		}

		this.selectSkillSlot(slot2);
		this.selectedSkill = slot2;
	}

	/**
	 * Called with the popup's choice. A null talent sets the "skill_add" id and its image rather
	 * than clearing the slot. The method always returns true.
	 */
	@Override
	public boolean onItemSelected(ImageView slot, Talent talent) {
		ItemSlot item = (ItemSlot) slot.getTag();
		if (talent != null) {
			item.setTag(talent.getId());
			slot.setBackgroundDrawable(getImageLoader().getDrawable(
					talent.getId()));
		} else {
			item.setTag("skill_add");
			slot.setBackgroundDrawable(getImageLoader().getDrawable(
					"skill_add"));
		}

		return true;
	}

	/**
	 * Shifts the selected item one place by removing it and re-adding it at idx-1 or idx+1. Moving
	 * backward at index 0, or forward at the last index, leaves the row unchanged.
	 */
	private void moveItem(boolean backward) {
		if (selectedItem != null) {
			int idx = itemsContainer.indexOfChild(selectedItem);

			if (backward) {
				if (idx > 0) {
					itemsContainer.removeView(selectedItem);
					itemsContainer.addView(selectedItem, idx - 1);
				}
			} else {
				if (idx < itemsContainer.getChildCount() - 1) {
					itemsContainer.removeView(selectedItem);
					itemsContainer.addView(selectedItem, idx + 1);
				}
			}
		}
	}

	/**
	 * A null item means the shop was left through its return button, which has already closed it,
	 * so nothing is added.
	 */
	@Override
	public boolean accept(Category item) {
		if (item == null) {
			return true;
		}

		this.addItem(item.getName());
		Toast.makeText(host.getActivity(),
				item.getSpec().getName() + "\nOK!", Toast.LENGTH_SHORT).show();

		// returning false keeps the shop page open
		return false;
	}

	/**
	 * With a selection, the new view is inserted at the selected index, which pushes the selected
	 * view one place right. The exception is a selection at the end, where the new view is
	 * appended. Example with 3 items: a selection at index 1 puts the new view at 1, while a
	 * selection at index 2 appends it at 3. The new view then becomes the selection.
	 */
	private void addItem(String tag) {
		ImageView itemView = this.createSlotView(tag, 45);
		itemView.setOnClickListener(this);
		// A plain String tag is what makes onClick treat this view as an item rather than a skill
		// slot. saveBuild reads it back with String.valueOf.
		itemView.setTag(tag);

		if (selectedItem != null) {
			int idx = itemsContainer.indexOfChild(selectedItem);
			if (idx == itemsContainer.getChildCount() - 1) {
				itemsContainer.addView(itemView);
			} else {
				itemsContainer.addView(itemView, idx);
			}
		} else {
			itemsContainer.addView(itemView);
		}

		selectedItem = itemView;
		this.selectItem(selectedItem);
	}

	@Override
	public int getContentId() {
		return R.id.tab_custom;
	}

	/**
	 * Resets all 25 slots to the plain frame and then marks e, so at most one skill slot shows the
	 * selected frame.
	 */
	private void selectSkillSlot(ImageView e) {
		for (int i = 0; i < skillSlots.length; i++) {
			skillSlots[i].setImageResource(R.drawable.equip_style);
		}

		e.setImageResource(R.drawable.equip_selected);
	}

	/**
	 * Casts every child to ImageView, which holds because only addItem adds children to this row.
	 */
	private void selectItem(ImageView e) {
		for (int i = 0; i < itemsContainer.getChildCount(); i++) {
			ImageView slot = (ImageView) itemsContainer.getChildAt(i);
			slot.setImageResource(R.drawable.equip_style);
		}

		e.setImageResource(R.drawable.equip_selected);
	}

	/**
	 * Adds 25 vertical cells, each holding a slot above a 1-based yellow label, so slot index 0 is
	 * labelled "1". Each slot is tagged with an ItemSlot wrapping itself and uses this page as its
	 * click listener.
	 */
	private void buildSkillSlots() {
		skillsContainer = (LinearLayout) findView(R.id.c_skills_contianer);

		for (int i = 0; i < skillSlots.length; i++) {
			LinearLayout slotLayout = new LinearLayout(host.getActivity());
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			slotLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			slotLayout.setOrientation(LinearLayout.VERTICAL);
			skillsContainer.addView(slotLayout, lParams);

			ImageView slot = createSlotView(null, 45);
			slot.setTag(new ItemSlot(slot));
			slot.setOnClickListener(this);
			slotLayout.addView(slot);
			skillSlots[i] = slot;

			TextView text = new TextView(host.getActivity());
			text.setText("" + (i + 1));
			text.setTextColor(Color.YELLOW);
			slotLayout.addView(text, new ViewGroup.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Primary entries fill the skill slots by index, and empty strings leave a slot as it is.
	 * Secondary entries go through addItem in stored order. Each added view becomes the selection
	 * and sits at the end, so the next one is appended after it and the order is kept.
	 */
	private void loadBuild() {
		String[] equipId = skillStore.getPrimary();
		if (equipId != null) {
			for (int i = 0; i < equipId.length; i++) {
				if (!"".equals(equipId[i])) {
					((ItemSlot) skillSlots[i].getTag())
							.setTag(equipId[i]);
					skillSlots[i].setBackgroundDrawable(getImageLoader()
							.getDrawable(equipId[i]));
				}
			}
		}

		equipId = skillStore.getSecondary();
		if (equipId != null) {
			for (int i = 0; i < equipId.length; i++) {
				if (equipId[i] != null && !"".equals(equipId[i])) {
					this.addItem(equipId[i]);
				}
			}
		}
	}

	/**
	 * Empty skill slots are stored as "" so that positions stay aligned. Item tags are then stored
	 * in their on-screen order.
	 */
	private void saveBuild() {
		String[] equipId = new String[25];
		for (int i = 0; i < skillSlots.length; i++) {
			ItemSlot item = (ItemSlot) skillSlots[i].getTag();
			if (item != null && !item.isEmpty()) {
				equipId[i] = item.getTag();
			} else {
				equipId[i] = "";
			}
		}

		skillStore.setPrimary(equipId);

		equipId = new String[itemsContainer.getChildCount()];
		for (int i = 0; i < itemsContainer.getChildCount(); i++) {
			equipId[i] = String.valueOf(itemsContainer.getChildAt(i).getTag());
		}

		skillStore.setSecondary(equipId);
	}

	@Override
	public void onShow() {
		heroImage = (ImageView) findView(R.id.c_img);
		heroName = (TextView) findView(R.id.c_name);

		// Must run before show calls loadBuild, which relies on skillSlots being filled.
		this.buildSkillSlots();

		itemsContainer = (LinearLayout) findView(R.id.c_items_contianer);
		((Button) findView(R.id.c_close)).setOnClickListener(this);
		((Button) findView(R.id.c_sk_forward)).setOnClickListener(this);
		((Button) findView(R.id.c_sk_backward)).setOnClickListener(this);
		((Button) findView(R.id.c_item_backward)).setOnClickListener(this);
		((Button) findView(R.id.c_item_forward)).setOnClickListener(this);
		((Button) findView(R.id.c_item_del)).setOnClickListener(this);
		((Button) findView(R.id.c_item_add)).setOnClickListener(this);
	}

	@Override
	public void hide() {
		if (this.presenter != null) {
			presenter.dismiss();
		}

		super.hide();
	}

	/**
	 * Sets the portrait from the drawable "hero_" plus the hero's name, so a name X gives the key
	 * "hero_X". It then builds a new popup sized for 45 dp slots and loads the saved build.
	 */
	@Override
	public void show() {
		super.show();
		heroImage.setBackgroundDrawable(getImageLoader().getDrawable(
				"hero_" + hero.getName()));
		heroImage.setOnClickListener(this);
		this.presenter = new EquipPopup(host, getImageLoader(), hero, this,
				scaleX(BitmapDecoder.dp2px(host.getActivity(), 45.0F)));
		heroName.setText(hero.getStats().getName());
		this.loadBuild();
	}

	/**
	 * After removal, the view that moves into the removed index becomes the selection, or the new
	 * last view if the removed one was last. Example with 3 items: removing index 2 selects index
	 * 1, and removing index 0 selects the former index 1. Removing the only item clears the
	 * selection.
	 */
	private void removeItem() {
		if (selectedItem != null) {
			int idx = itemsContainer.indexOfChild(selectedItem);
			if (idx == itemsContainer.getChildCount() - 1) {
				--idx;
			}

			itemsContainer.removeView(selectedItem);

			if (idx >= 0) {
				selectedItem = (ImageView) itemsContainer.getChildAt(idx);
				this.selectItem(selectedItem);
			} else {
				selectedItem = null;
			}
		}
	}

	@Override
	public boolean isAdVisible() {
		return true;
	}

	/**
	 * Closing saves the build before notifying the listener, so the listener receives the updated
	 * loadout. The move buttons dismiss the popup before swapping.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.c_close) {
			this.saveBuild();
			this.buildSaver.onLoadoutChanged(skillStore);
			close();
		} else if (v.getId() == R.id.c_img) {
			// clicks on the hero image are ignored
		} else if (v.getId() == R.id.c_sk_backward) {
			ImageView slot = getPreviousSlot(selectedSkill);
			if (slot != null) {
				presenter.dismiss();
				swapSlots(selectedSkill, slot);
			}
		} else if (v.getId() == R.id.c_sk_forward) {
			ImageView slot = getNextSlot(selectedSkill);
			if (slot != null) {
				presenter.dismiss();
				swapSlots(selectedSkill, slot);
			}
		} else if (R.id.c_item_add == v.getId()) {
			// Passing this as the filter sends each pick back through accept.
			ShopPage items = new ShopPage(host, this);
			items.open();
		} else if (R.id.c_item_del == v.getId()) {
			removeItem();
		} else if (R.id.c_item_forward == v.getId()) {
			moveItem(false);
		} else if (R.id.c_item_backward == v.getId()) {
			moveItem(true);
		} else {
			// Any other view is a slot. An ItemSlot tag marks a skill slot, which is selected and
			// gets the popup opened at it; any other tag marks an item view, which is only
			// selected.
			Object tag = v.getTag();
			presenter.dismiss();
			if (tag instanceof ItemSlot) {
				this.selectedSkill = (ImageView) v;
				selectSkillSlot(selectedSkill);
				presenter.showAt((ImageView) v);
			} else {
				selectedItem = (ImageView) v;
				selectItem(selectedItem);
			}
		}
	}
}
