/*
 * Shows one row per Hero: an icon, the name with its tags in red, and three attribute texts. Icons
 * come from ImageLoader.requestDrawable, which returns the cached image or the "hero" placeholder.
 * The adapter passes itself as listener, so a finished load calls notifyDataSetChanged, getView
 * runs again and finds the icon in the cache.
 */
package com.garrador.hero.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrador.dota.R;
import com.garrador.game.Hero;
import com.garrador.image.loader.ImageLoadListener;
import com.garrador.image.loader.ImageLoader;

public class HeroAdapter extends ArrayAdapter implements ImageLoadListener {

	private LayoutInflater inflater;
	private ImageLoader loader;

	private static final int layout = R.layout.hero_item;

	public HeroAdapter(ImageLoader loader, Context context, Hero[] heroes) {
		super(context, layout, heroes);
		this.loader = loader;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: only a missing view is inflated, and every field below is rewritten
		// so no data from an earlier position remains.
		if (convertView == null)
			convertView = inflater.inflate(layout, null);

		Hero hero = (Hero)this.getItem(position);

		ImageView img = (ImageView) convertView.findViewById(R.id.h_img);
		Drawable icon = loader.requestDrawable("hero_" + hero.getName(), "hero", this);
		img.setImageDrawable(icon);

		TextView name = (TextView) convertView.findViewById(R.id.h_name);
		// Html.fromHtml turns the font tag into red styled text around the tags.
		name.setText(Html.fromHtml(hero.getStats().getName() + " [<font color=\"red\">"
				+ hero.getTags() + "</font>]"));
		
		name = (TextView) convertView.findViewById(R.id.h_attr_strength);
		name.setText(hero.getStrength());
		name = (TextView) convertView.findViewById(R.id.h_attr_agility);
		name.setText(hero.getAgility());
		name = (TextView) convertView.findViewById(R.id.h_attr_intelligence);
		name.setText(hero.getIntelligence());

		return convertView;
	}

	@Override
	public void onLoadFinished(boolean success) {
		// A failed load caches nothing, and a refresh would only request it again.
		if (success)
			this.notifyDataSetChanged();
		
	}

}
