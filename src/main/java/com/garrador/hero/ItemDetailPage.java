/*
 * Shows one item's image, name, price, HTML description and up to six component buttons, with a
 * history stack for drilling into components. An item arrives through accept or showItem, and both
 * reset the history to that item. Clicking a component pushes it onto the history, and back pops
 * it. updateView always renders the item on top. Unless the page is embedded, show opens a
 * ShopPage at once to pick the first item.
 */
package com.garrador.hero;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrador.framework.TabContainer;
import com.garrador.game.Category;
import com.garrador.shop.adapter.ShopItemFilter;
import com.garrador.dota.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ItemDetailPage extends HeroBasePage implements View.OnClickListener,
		ShopItemFilter {

	private ImageView itemImage;
	private TextView nameView;
	private TextView noteView;
	private TextView priceView;
	/**
	 * Only the first six components of an item can be shown.
	 */
	private ImageButton[] needButtons = new ImageButton[6];
	private Button backButton;

	/**
	 * Holds Category entries, with the shown item on top. The back button is hidden while it holds
	 * one entry, so a pop never empties it.
	 */
	private Stack history = new Stack();
	/**
	 * When true, the items button is hidden and show does not open the shop.
	 */
	private boolean embedded = false;

	/**
	 * Maps an item name to a Bitmap copied on first use.
	 */
	private Map bitmapCache = new HashMap();

	public ItemDetailPage(TabContainer host) {
		super(host);
	}

	public ItemDetailPage(TabContainer host, boolean embedded) {
		super(host);
		this.embedded = embedded;
	}

	@Override
	public int getLayoutId() {
		return R.layout.page_item;
	}

	@Override
	public boolean accept(Category item) {
		if (item == null) {
			this.close();
		} else {
			this.showItem(item);
		}
		return true;
	}

	@Override
	public int getContentId() {
		return R.id.tab_item;
	}

	public void showItem(Category item) {
		this.history.clear();
		this.history.push(item);
		this.updateView();
	}

	/**
	 * The first call for a name copies the bitmap out of src, which must be a BitmapDrawable or
	 * the cast fails. Later calls ignore src and wrap the cached bitmap in a new BitmapDrawable.
	 */
	private Drawable getCachedDrawable(String item, Drawable src) {
		if (!this.bitmapCache.containsKey(item)) {
			this.bitmapCache.put(item,
					Bitmap.createBitmap(((BitmapDrawable) src).getBitmap()));
		}
		return new BitmapDrawable((Bitmap) this.bitmapCache.get(item));
	}

	private void updateView() {
		Category cat = (Category) history.peek();
		itemImage.setImageDrawable(getCachedDrawable(cat.getName(),
				getImageLoader().getDrawable(cat.getName())));
		nameView.setText(cat.getSpec().getName());
		priceView.setText(cat.getPrice());
		noteView.setText(Html.fromHtml(cat.getSpec().getDescription()));
		backButton.setVisibility(history.size() <= 1 ? View.GONE : View.VISIBLE);

		// Every button is hidden first and shown again only for a non-blank component at that
		// index. A component named the same as the item itself gets the scroll background and a
		// null tag.
		for (int i = 0; i < needButtons.length; i++) {
			needButtons[i].setVisibility(View.GONE);
			if (cat.getComponents() != null && i < cat.getComponents().length) {
				String item = cat.getComponents()[i];
				if (!"".equals(item.trim())) {
					if (item.equals(cat.getName())) {
						needButtons[i].setTag(null);
						needButtons[i]
								.setBackgroundResource(R.drawable.scroll);
					} else {
						needButtons[i].setTag(item);
						Drawable resImg = getImageLoader().getDrawable(item);
						needButtons[i]
								.setBackgroundDrawable(getCachedDrawable(item,
										resImg));
					}
					needButtons[i].setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onShow() {
		super.onShow();

		itemImage = (ImageView) findView(R.id.i_img);
		nameView = (TextView) findView(R.id.i_name);
		noteView = (TextView) findView(R.id.i_note);
		priceView = (TextView) findView(R.id.i_price);
		((Button) findView(R.id.i_close)).setOnClickListener(this);

		backButton = (Button) findView(R.id.i_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.GONE);

		final Button itemsDialog = (Button) findView(R.id.i_items);
		itemsDialog.setOnClickListener(this);

		if (this.embedded) {
			itemsDialog.setVisibility(View.GONE);
		}

		needButtons[0] = (ImageButton) findView(R.id.de_need1);
		needButtons[0].setOnClickListener(this);
		needButtons[1] = (ImageButton) findView(R.id.de_need2);
		needButtons[1].setOnClickListener(this);
		needButtons[2] = (ImageButton) findView(R.id.de_need3);
		needButtons[2].setOnClickListener(this);
		needButtons[3] = (ImageButton) findView(R.id.de_need4);
		needButtons[3].setOnClickListener(this);
		needButtons[4] = (ImageButton) findView(R.id.de_need5);
		needButtons[4].setOnClickListener(this);
		needButtons[5] = (ImageButton) findView(R.id.de_need6);
		needButtons[5].setOnClickListener(this);
	}

	@Override
	public void show() {
		super.show();
		if (!this.embedded) {
			final ShopPage itemsDialog = new ShopPage(host, this);
			itemsDialog.open();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.i_close) {
			close();
		} else if (v.getId() == R.id.i_back) {
			// Popping is only reachable when the back button is visible, which means the history
			// holds two or more entries.
			history.pop();
			updateView();
		} else if (v.getId() == R.id.i_items) {
			final ShopPage itemsDialog = new ShopPage(host, this);
			itemsDialog.open();
		} else {
			// Component buttons are looked up by their tag. A name with no matching category
			// leaves the view unchanged.
			String item = String.valueOf(v.getTag());
			if (item != null) {
				Category sameItem = getHeroData().findCategory(item);
				if (sameItem != null) {
					this.history.push(sameItem);
					this.updateView();
				}
			}
		}
	}
}
