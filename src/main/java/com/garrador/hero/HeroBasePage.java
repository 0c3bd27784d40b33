/*
 * Gives hero pages shared helpers on top of the owning TabContainer: getValue and putValue
 * delegate to the container's key-value store, which holds the hero data under "dota", the image
 * loader under "dota_image", and cached screen scale factors and height. The scale factors and
 * screen height are measured on first use and stored as strings, so later calls parse the cached
 * text instead of measuring again. Custom item loadouts per hero are kept in the default
 * SharedPreferences under "hero_custom_" plus the hero id.
 */
package com.garrador.hero;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.garrador.equip.popup.ItemLoadout;
import com.garrador.game.Progress;
import com.garrador.framework.BaseTab;
import com.garrador.framework.TabContainer;
import com.garrador.image.loader.ImageLoader;

public abstract class HeroBasePage extends BaseTab {

	/**
	 * The owning TabContainer; BaseTab's container is the page's view.
	 */
	protected TabContainer container;

	public HeroBasePage(TabContainer parent) {
		super(parent);
		// Kept as a TabContainer so the activity and the key-value store can be reached through
		// it.
		this.container = parent;
	}

	public Activity getActivity() {
		return container.getActivity();
	}

	public Object getValue(String key) {
		return container.getValue(key);
	}

	public void putValue(String key, Object value) {
		container.putValue(key, value);
	}
	
	@Override
	public int getContentId() {
		return 0;
	}

	@Override
	public int getLayoutId() {
		return 0;
	}
	
	/**
	 * The first call with no cached factor measures the screen through updateScaleFactors.
	 * Example: a 1280-pixel long side gives 1280*1.1/640 = 2.2, so scaleX(100) returns 220; the
	 * cast truncates toward zero.
	 */
	public int scaleX(int size){
		Object sx=getValue("scalex");
		if(sx==null){
			updateScaleFactors();
			sx = getValue("scalex");
		}
		return (int)(Double.valueOf(String.valueOf(sx))*size);
	}
	
	/**
	 * Same as scaleX but uses the short side against 480. Example: 720 gives 720*1.1/480 = 1.65,
	 * so scaleY(100) returns 165.
	 */
	public int scaleY(int size){
		Object sy=getValue("scaley");
		if(sy==null){
			updateScaleFactors();
			sy = getValue("scaley");
		}
		return (int)(Double.valueOf(String.valueOf(sy))*size);
	}
	
	/**
	 * Returns null when nothing was saved for this id, so callers must check before use.
	 */
	public ItemLoadout loadHeroCustom(String heroId){
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getActivity());
		if(!sp.contains("hero_custom_"+heroId))return null;
		return new ItemLoadout(sp.getString("hero_custom_"+heroId, ""));
	}
	
	protected void setHeroData(Progress stock){
		putValue("dota",stock);		
	}
	
	/**
	 * commit writes synchronously, so a following loadHeroCustom on the same preferences sees the
	 * new value.
	 */
	public void saveHeroCustom(String heroId,ItemLoadout il){
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getActivity());
		Editor e=sp.edit();
		e.putString("hero_custom_"+heroId, il.toString());
		e.commit();
	}

	/**
	 * Null until setHeroData has stored a Progress under "dota".
	 */
	public Progress getHeroData() {
		return (Progress) getValue("dota");
	}
	
	public ImageLoader getImageLoader() {
		return (ImageLoader) getValue("dota_image");
	}
	
	protected void setImageLoader(ImageLoader imageLoader){		
		putValue("dota_image",imageLoader);	
	}
	
	// 以640x480为基准，按屏幕长边和短边计算缩放比例
	private void updateScaleFactors(){
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Long and short sides are taken regardless of orientation; a side at or below its base of
		// 640 or 480 keeps the factor at 1.0.
		int h = dm.heightPixels;
		if (dm.heightPixels > dm.widthPixels)
			h = dm.heightPixels;
		else
			h = dm.widthPixels;
		Double sx =  1d;
		if (h > 640)
			sx = h * 1.1 / 640;
		putValue("scalex", String.valueOf(sx));
		int w = dm.heightPixels;
		if (dm.heightPixels > dm.widthPixels)
			w = dm.widthPixels;
		else
			w = dm.heightPixels;
		Double sy = 1d;
		if (w > 480)
			sy =  w * 1.1 / 480;
		putValue("scaley", String.valueOf(sy));
	}
	
	/**
	 * Cached after the first call, so later calls return the height measured then, even if the
	 * display changes afterwards.
	 */
	public int getScreenHeight(){
		Object h=getValue("scr_height");
		int ht;
		if(h==null){
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			putValue("scr_height", String.valueOf(dm.heightPixels));
			ht=dm.heightPixels;
		}else ht=Integer.valueOf(String.valueOf(h));
		return ht;
	}
	
}
