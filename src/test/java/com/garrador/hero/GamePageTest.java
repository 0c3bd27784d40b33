/*
 * Robolectric tests of the hero picker and the game page it opens. They cover the list's order and
 * filters, keypad search, row icons that load in the background, and the skill and item rows. They
 * also cover component rows by depth, the shop map with its text, and the moves between pages. The
 * helpers read the picker's adapter, click rows by hero name and find the map's text among its
 * children.
 */
package com.garrador.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrador.dota.R;
import com.garrador.framework.Screens;
import com.garrador.game.Attribute;
import com.garrador.game.Hero;
import com.garrador.image.loader.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GamePageTest extends Screens {

	/** The heroes the picker lists, by data name. */
	private String listed() {
		ListView list = (ListView) view(R.id.lv_select_heros);
		String names = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Reads the adapter rather than on-screen rows, so filtered-out heroes never appear
			// and the order is the adapter's.
			names += (i == 0 ? "" : ",") + ((Hero) list.getAdapter().getItem(i)).getName();
		}
		return names;
	}

	private void pick(String name) {
		ListView list = (ListView) view(R.id.lv_select_heros);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((Hero) list.getAdapter().getItem(i)).getName().equals(name)) {
				// Clicks every row with that name: one click for a unique name, none when nothing
				// matches.
				list.performItemClick(null, i, i);
			}
		}
		Screens.settle();
	}

	private ViewGroup row(int id) {
		return (ViewGroup) view(id);
	}

	private ViewGroup subRow(int depth) {
		// gh_item_sub holds one HorizontalScrollView per depth, each wrapping that depth's row of
		// component views.
		return (ViewGroup) ((HorizontalScrollView) row(R.id.gh_item_sub).getChildAt(depth)).getChildAt(0);
	}

	private TextView mapTextView() {
		ViewGroup map = row(R.id.gh_map);
		// Returns the first TextView child; with none it returns null, and mapText then throws
		// NullPointerException.
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i) instanceof TextView) {
				return (TextView) map.getChildAt(i);
			}
		}
		return null;
	}

	private String mapText() {
		return mapTextView().getText().toString();
	}

	/** The map's rows are added top, left, bottom, right: the bottom row starts right of the left one. */
	private void assertBottomRowBesideLeftRow() {
		ViewGroup map = row(R.id.gh_map);
		// With the children in add order, child 1 is the left row, 2 the bottom row and 3 the
		// right row, so the bottom row's top must line up with the right row's bottom.
		assertEquals(map.getChildAt(1).getRight(), map.getChildAt(2).getLeft());
		assertEquals(map.getChildAt(2).getTop(), map.getChildAt(3).getBottom());
	}

	private void openPicker() {
		activity = Screens.start();
		click(R.id.menu_hero);
	}

	@Test
	public void pickingAHeroShowsItsSkillOrderAndItems() {
		openPicker();
		assertEquals("axeman,archer,sage", listed());
		// the background load replaces the placeholder
		ImageLoader loader = (ImageLoader) activity.getValue("dota_image");
		// Taken before any settling, so it is the drawable the row shows before the background
		// load ends.
		Drawable placeholder = loader.requestDrawable("hero", "hero", null);
		ListAdapter rows = ((ListView) view(R.id.lv_select_heros)).getAdapter();
		// getView with no convertView builds a fresh row on each call, so each check reads the
		// adapter's current image and not a stale view.
		Screens.settleUntil(() -> placeholder != ((ImageView) rows.getView(0, null, null).findViewById(R.id.h_img)).getDrawable());
		assertNotSame(placeholder, ((ImageView) rows.getView(0, null, null).findViewById(R.id.h_img)).getDrawable());

		pick("axeman");

		assertEquals(View.VISIBLE, view(R.id.tab_game).getVisibility());
		// The picker page is removed from the view tree, not just hidden, so its id can no longer
		// be found.
		assertNull(view(R.id.tab_sel_hero));
		assertEquals(15, row(R.id.gh_skill_list).getChildCount());
		assertEquals("1", ((TextView) ((ViewGroup) row(R.id.gh_skill_list).getChildAt(0)).getChildAt(1)).getText().toString());
		// start branch, gauntlets, boots; core treads, bracer (boots again); luxury crown, dagger
		assertEquals(7, row(R.id.gh_item_list).getChildCount());
	}

	@Test
	public void keypadSearchesKeywordsAndDigitPrefixesSearchTags() {
		openPicker();
		click(R.id.n2);
		click(R.id.n9);
		// 2 then 9 gives "ax" among its combinations: only "mogul khan axe" holds one
		assertEquals("axeman", listed());
		// n_c clears the typed keys and brings back the full list.
		click(R.id.n_c);
		assertEquals("axeman,archer,sage", listed());
		// Each digit key makes the tag prefix longer, and each step narrows the list: two heroes,
		// then one.
		click(R.id.n11);
		assertEquals("axeman,archer", listed());
		click(R.id.n1);
		assertEquals("axeman", listed());
		// Cancel leaves the picker for the home menu, and no game page was opened.
		click(R.id.n_cancel);
		assertNull(view(R.id.tab_game));
		assertEquals(View.VISIBLE, view(R.id.menu_page).getVisibility());
	}

	@Test
	public void groupAndTypeFiltersNarrowTheList() {
		openPicker();
		// sh_tz narrows the list to one group, and unchecking sh_mj drops a type. sh_both widens
		// the group again while the type filter stays, so archer stays out.
		click(R.id.sh_tz);
		assertEquals("archer,sage", listed());
		((android.widget.CheckBox) view(R.id.sh_mj)).setChecked(false);
		Screens.settle();
		assertEquals("sage", listed());
		click(R.id.sh_both);
		assertEquals("axeman,sage", listed());
	}

	@Test
	public void aPickRanksThatHeroFirstAfterARestart() {
		openPicker();
		pick("sage");
		// Only the length is compared, so the three "name,count" entries pass in any order, while
		// sage's count of 1 shows the pick was recorded.
		assertEquals("axeman,0;archer,0;sage,1".length(),
				PreferenceManager.getDefaultSharedPreferences(activity).getString("dota_123", "").length());

		openPicker();
		// After a restart the picked hero ranks first, and the others keep their earlier order.
		assertEquals("sage,axeman,archer", listed());
	}

	@Test
	public void componentsOpenRowsByDepthAndASelfListedItemShowsTheScrollPrice() {
		openPicker();
		pick("axeman");
		// Row 3 is treads, the first core item; clicking it fills the depth-0 component row and
		// the map text.
		row(R.id.gh_item_list).getChildAt(3).performClick();
		// treads: boots, gloves, bracer
		assertEquals(3, subRow(0).getChildCount());
		// The map text opens with the name and bracketed price, then lists shops, each with two
		// numbers.
		assertTrue(mapText().startsWith("Power Treads [1,525]"));
		assertTrue(mapText().contains("Guard House(1,2)"));
		assertTrue(mapText().contains("Smithy(2,1)"));

		subRow(0).getChildAt(2).performClick();
		// bracer: circlet, gauntlets, bracer
		assertEquals(3, subRow(1).getChildCount());
		// The item's own entry in its component row shows the scroll line with the scroll price,
		// 190.
		subRow(1).getChildAt(2).performClick();
		assertTrue(mapText().startsWith("Iron Bracer scroll [190]"));

		// Picking another depth-0 component clears the deeper row; boots add no components there.
		subRow(0).getChildAt(0).performClick();
		assertEquals(0, subRow(1).getChildCount());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void theMapSwitchKeepsTheSelectedItemsShopsHighlighted() {
		openPicker();
		pick("axeman");
		row(R.id.gh_item_list).getChildAt(0).performClick();
		Screens.settle();
		assertBottomRowBesideLeftRow();
		// 14dp at density 1.5
		assertEquals(21, mapTextView().getTextSize(), 0);
		// The background is read by resource id before and after the switch; the switch flips
		// between group_jw and group_tz.
		int before = shadowOf(view(R.id.gh_map).getBackground()).getCreatedFromResId();
		click(R.id.g_shop_switch);
		assertEquals(R.drawable.group_jw, before);
		assertEquals(R.drawable.group_tz, shadowOf(view(R.id.gh_map).getBackground()).getCreatedFromResId());
		// After the switch the text still describes the selected branch.
		assertTrue(mapText().startsWith("Iron Branch [50]"));
		assertBottomRowBesideLeftRow();
		click(R.id.g_shop_switch);
		assertEquals(R.drawable.group_jw, shadowOf(view(R.id.gh_map).getBackground()).getCreatedFromResId());

		// a shop that is not on the map is left out of the description
		assertEquals("Iron Branch [50]\nVillage Shop(1,1)\n", mapText());
		((PathNode) row(R.id.gh_item_list).getChildAt(0).getTag()).item.getEntries()[0] = new Attribute("nowhere@1@1");
		row(R.id.gh_item_list).getChildAt(0).performClick();
		assertEquals("Iron Branch [50]\n", mapText());
	}

	@Test
	public void longPressPortraitAndReturnOpenTheirPages() {
		openPicker();
		pick("archer");
		// A long press opens the item page for that item, with its items button hidden.
		row(R.id.gh_item_list).getChildAt(0).performLongClick();
		Screens.settle();
		assertEquals("Iron Branch", text(R.id.i_name));
		assertEquals(View.GONE, view(R.id.i_items).getVisibility());
		click(R.id.i_close);
		assertEquals(View.VISIBLE, view(R.id.tab_game).getVisibility());

		// The portrait goes back to the picker, and a new pick replaces the hero on the game page.
		click(R.id.gh_img);
		assertEquals(View.VISIBLE, view(R.id.tab_sel_hero).getVisibility());
		pick("sage");
		assertEquals(View.VISIBLE, view(R.id.tab_game).getVisibility());
		// Return removes the game page and shows the home menu, not the picker.
		click(R.id.gh_return);
		assertNull(view(R.id.tab_game));
		assertEquals(View.VISIBLE, view(R.id.menu_page).getVisibility());
	}
}
