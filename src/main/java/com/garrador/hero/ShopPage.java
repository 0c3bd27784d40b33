/*
 * Lists shops from getHeroData().getStatuses(1) and shows a 3 by 4 grid of the chosen shop's
 * items. An item click passes the item to the ShopItemFilter, and the page closes only when accept
 * returns true. The return button closes the page first and then calls accept with null.
 */
package com.garrador.hero;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrador.framework.TabContainer;
import com.garrador.game.Attribute;
import com.garrador.game.Category;
import com.garrador.game.Status;
import com.garrador.shop.adapter.ShopAdapter;
import com.garrador.shop.adapter.ShopItemFilter;
import com.garrador.dota.R;

public class ShopPage extends HeroBasePage implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageView shopIcon;
	private TextView shopLabel;
	private ListView shopList;
	/**
	 * Filled in onShow from eq_11 through eq_34, where the digits give the row and column.
	 */
	private ImageView[][] slots = new ImageView[3][4];
	private ShopItemFilter filter;

	public ShopPage(TabContainer host, ShopItemFilter filter) {
		super(host);
		this.filter = filter;
	}

	@Override
	public int getLayoutId() {
		return R.layout.page_shop;
	}

	@Override
	public int getContentId() {
		return R.id.tab_items;
	}

	/**
	 * All 12 slots are first reset to empty with no click listener, so items from the previously
	 * chosen shop cannot be clicked. Each item is then placed at the row and column of its first
	 * entry named after the shop label. If two items share a position, the later one replaces the
	 * earlier.
	 */
	private void fillSlots(Status shopEntry) {
		Category[] items = getHeroData().findCategories(shopEntry.getLabel());
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				slots[i][j].setImageResource(R.drawable.equip_style);
				slots[i][j].setBackgroundResource(R.drawable.equip_empty);
				slots[i][j].setOnClickListener(null);
			}
		}

		for (int i = 0; i < items.length; i++) {
			Category item = items[i];
			for (int j = 0; j < item.getEntries().length; j++) {
				Attribute spec = item.getEntries()[j];
				if (spec.getName().equals(shopEntry.getLabel())) {
					// Row and column count from 1. For example, row 2 and column 3 map to
					// slots[1][2]. Values outside 1..3 or 1..4 throw.
					ImageView slot = slots[spec.getRow() - 1][spec.getColumn()
							- 1];
					slot.setBackgroundDrawable(getImageLoader().getDrawable(
							item.getName()));
					slot.setImageResource(R.drawable.equip_style);
					slot.setOnClickListener(this);
					slot.setScaleType(ImageView.ScaleType.FIT_XY);
					slot.setTag(item);
					break;
				}
			}
		}

	}

	@Override
	public void onShow() {
		super.onShow();

		shopIcon = (ImageView) findView(R.id.sp_img);
		shopLabel = (TextView) findView(R.id.sp_label);
		shopList = (ListView) findView(R.id.sp_shops);
		shopList.setAdapter(new ShopAdapter(host, this, getHeroData().getStatuses(
				1)));
		shopList.setOnItemClickListener(this);

		((Button) findView(R.id.sp_return)).setOnClickListener(this);

		slots[0][0] = (ImageView) findView(R.id.eq_11);
		slots[0][1] = (ImageView) findView(R.id.eq_12);
		slots[0][2] = (ImageView) findView(R.id.eq_13);
		slots[0][3] = (ImageView) findView(R.id.eq_14);

		slots[1][0] = (ImageView) findView(R.id.eq_21);
		slots[1][1] = (ImageView) findView(R.id.eq_22);
		slots[1][2] = (ImageView) findView(R.id.eq_23);
		slots[1][3] = (ImageView) findView(R.id.eq_24);

		slots[2][0] = (ImageView) findView(R.id.eq_31);
		slots[2][1] = (ImageView) findView(R.id.eq_32);
		slots[2][2] = (ImageView) findView(R.id.eq_33);
		slots[2][3] = (ImageView) findView(R.id.eq_34);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sp_return) {
			this.close();
			filter.accept(null);
		} else {
			Category item = (Category) v.getTag();
			if (item != null && filter.accept(item)) {
				// Closing depends on the filter's answer. CustomHeroPage answers false to stay
				// open for more picks, while ItemDetailPage answers true.
				this.close();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Shows the shop icon from the drawable "sp_" plus the shop's name and the shop's value as
		// its label, then rebuilds the grid.
		Status shopEntry = (Status) parent.getItemAtPosition(position);
		shopIcon.setImageDrawable(getImageLoader().getDrawable(
				"sp_" + shopEntry.getName()));
		shopLabel.setText(shopEntry.getValue());
		fillSlots(shopEntry);
	}
}
