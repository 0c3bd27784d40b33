/*
 * Robolectric tests of the item browser. The shop list's icons load in the background, and each
 * shop places its items on a grid of cells. The item page shows a price and up to six component
 * buttons, and goes down into a component and back. It is also opened directly with an item built
 * by hand. components reports the visible component buttons in button order.
 */
package com.garrador.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garrador.dota.R;
import com.garrador.framework.Screens;
import com.garrador.game.Category;
import com.garrador.game.LoaderTest;
import com.garrador.image.loader.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ItemBrowserTest extends Screens {

	/**
	 * The six component buttons in display order; components and the crown test read them in this
	 * order.
	 */
	private static final int[] NEEDS = {R.id.de_need1, R.id.de_need2, R.id.de_need3, R.id.de_need4,
			R.id.de_need5, R.id.de_need6};

	private void openShop(int position) {
		((ListView) view(R.id.sp_shops)).performItemClick(null, position, position);
		Screens.settle();
	}

	/** The component buttons shown, by tag ("scroll" for the item's own). */
	private String components() {
		String all = "";
		for (int id : NEEDS) {
			if (view(id).getVisibility() == View.VISIBLE) {
				Object tag = view(id).getTag();
				// A visible button with no tag stands for the item's own scroll, whose scroll
				// background is checked below.
				all += (all.isEmpty() ? "" : ",") + (tag == null ? "scroll" : tag);
			}
		}
		return all;
	}

	@Test
	public void shopsPlaceItemsOnTheGridAndAnItemOpensItsComponents() {
		activity = Screens.start();
		click(R.id.menu_equip);
		ListView shops = (ListView) view(R.id.sp_shops);
		// The test data has 13 shops.
		assertEquals(13, shops.getAdapter().getCount());
		// the background load replaces the placeholder
		ImageLoader loader = (ImageLoader) activity.getValue("dota_image");
		Drawable placeholder = loader.requestDrawable("hero", "hero", null);
		ListAdapter rows = shops.getAdapter();
		Screens.settleUntil(() -> placeholder != ((ImageView) rows.getView(0, null, null).findViewById(R.id.m_img)).getDrawable());
		assertNotSame(placeholder, ((ImageView) rows.getView(0, null, null).findViewById(R.id.m_img)).getDrawable());

		openShop(0);
		assertEquals("Village Shop", text(R.id.sp_label));
		assertEquals("branch", ((Category) view(R.id.eq_11).getTag()).getName());
		assertEquals("gauntlets", ((Category) view(R.id.eq_13).getTag()).getName());
		// Grid cells carry their Category as tag, and an empty cell gets no click listener.
		assertFalse(view(R.id.eq_14).hasOnClickListeners());
		openShop(6);
		assertEquals("ogreaxe", ((Category) view(R.id.eq_21).getTag()).getName());
		assertEquals("dagger", ((Category) view(R.id.eq_34).getTag()).getName());
		openShop(2);
		// Opening an item replaces the shop page, and back stays hidden on this first item.
		click(R.id.eq_12);

		assertNull(view(R.id.tab_items));
		assertEquals("Power Treads", text(R.id.i_name));
		assertEquals("1,525", text(R.id.i_price));
		assertEquals("boots,gloves,bracer", components());
		assertEquals(View.GONE, view(R.id.i_back).getVisibility());
		// de_need3 is bracer; clicking it shows that item, and back then returns to treads.
		click(R.id.de_need3);
		assertEquals("Iron Bracer", text(R.id.i_name));
		assertEquals("circlet,gauntlets,scroll", components());
		assertEquals(R.drawable.scroll, shadowOf(view(R.id.de_need3).getBackground()).getCreatedFromResId());
		// On the bracer page de_need3 is its own scroll, and clicking it leaves Iron Bracer shown.
		click(R.id.de_need3);
		assertEquals("Iron Bracer", text(R.id.i_name));
		click(R.id.i_back);
		assertEquals("Power Treads", text(R.id.i_name));

		// i_items goes back to the shop grid; sp_return from there goes home with no item page
		// left.
		click(R.id.i_items);
		assertEquals(View.VISIBLE, view(R.id.tab_items).getVisibility());
		click(R.id.sp_return);
		assertNull(view(R.id.tab_item));
		assertEquals(View.VISIBLE, view(R.id.menu_page).getVisibility());
	}

	@Test
	public void closeLeavesTheItemPage() {
		activity = Screens.start();
		click(R.id.menu_equip);
		openShop(0);
		click(R.id.eq_11);
		click(R.id.i_close);
		assertNull(view(R.id.tab_item));
	}

	@Test
	public void atMostSixComponentButtonsShowAndBlankOnesStayHidden() throws IOException {
		activity = Screens.start();
		// Built and opened by hand, so showItem can be given an item read from a test stream.
		ItemDetailPage page = new ItemDetailPage(activity, true);
		page.open();
		Category crown = new Category();
		crown.read(LoaderTest.stream(
				"crown@@@9@@@branch@ @circlet@boots@gloves@blade@ogreaxe@@@ygbq@1@4@@@Crown@Full.@@@Crown@Full."));

		page.showItem(crown);

		assertEquals("branch,circlet,boots,gloves,blade", components());
		assertEquals(View.GONE, view(R.id.de_need2).getVisibility());
		// The note shows the item's description, "Full.".
		assertTrue(text(R.id.i_note).contains("Full."));
	}
}
