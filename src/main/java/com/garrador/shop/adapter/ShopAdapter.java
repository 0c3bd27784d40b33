/*
 * Shows one row per Status, with an icon keyed "sp_" plus its name and its value as text. Icons
 * load through the ImageLoader of the HeroBasePage with the "hero" placeholder. Each successful
 * load refreshes the list, so getView picks up the cached drawable.
 */
package com.garrador.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrador.dota.R;
import com.garrador.framework.TabContainer;
import com.garrador.hero.HeroBasePage;
import com.garrador.game.Status;
import com.garrador.image.loader.ImageLoadListener;

public class ShopAdapter extends ArrayAdapter implements ImageLoadListener {

	private LayoutInflater inflater;
	private HeroBasePage shop;
	private boolean hideNames;
	private static final int layout = R.layout.shop_item;

	public ShopAdapter(TabContainer container, HeroBasePage shop, Status[] shops) {
		super(container.getActivity(), layout, shops);
		this.shop = shop;
		this.inflater = LayoutInflater.from(container.getActivity());
		this.hideNames = false;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a missing row view is inflated; recycled rows get every field rewritten.
		if (convertView == null)
			convertView = inflater.inflate(layout, null);

		Status item = (Status) this.getItem(position);

		ImageView img = (ImageView) convertView.findViewById(R.id.m_img);
		img.setImageDrawable(shop.getImageLoader().requestDrawable(
				"sp_" + item.getName(), "hero", this));

		TextView name = (TextView) convertView.findViewById(R.id.m_name);
		// Visibility follows hideNames, which the constructor sets to false.
		name.setVisibility(this.hideNames ? View.GONE : View.VISIBLE);
		// The text shown is the value, not the name used for the icon key.
		name.setText(item.getValue());

		return convertView;
	}

	@Override
	public void onLoadFinished(boolean success) {
		// A failed load caches nothing, and a refresh would only request it again.
		if (success)
			notifyDataSetChanged();
	}

}
