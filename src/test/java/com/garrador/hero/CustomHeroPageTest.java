/*
 * Robolectric tests of the custom-build editor opened from the first hero's game page. Skills are
 * put in slots through a popup and moved, while items come from a shop grid and are moved and
 * deleted. The build is saved to the default shared preferences and comes back after a restart.
 * The helpers find views by id and read their tags: a skill slot's tag is an ItemSlot and an item
 * view's tag is the item name. ItemLoadout's text form is also checked on its own.
 */
package com.garrador.hero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.garrador.dota.R;
import com.garrador.equip.popup.ItemLoadout;
import com.garrador.equip.popup.ItemSlot;
import com.garrador.framework.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomHeroPageTest extends Screens {

	/** The game page of the first hero (axeman), then the custom radio. */
	private void openEditor() {
		openGamePage(0);
		click(R.id.gh_custom);
	}

	private ImageView skillSlot(int i) {
		// Each child of the skills container wraps its slot ImageView as child 0.
		return (ImageView) ((ViewGroup) ((ViewGroup) view(R.id.c_skills_contianer)).getChildAt(i)).getChildAt(0);
	}

	private String skillAt(int i) {
		return ((ItemSlot) skillSlot(i).getTag()).getTag();
	}

	/** Clicks skill slot i, then the popup's slot choice (0-3 the hero's first skills, 4 skill_add). */
	private void setSkill(int i, int choice) {
		click(skillSlot(i));
		// The popup is not part of the activity's view tree, so its content is taken from the
		// application's latest popup window.
		ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		click(popup.getChildAt(choice));
	}

	private String items() {
		ViewGroup items = (ViewGroup) view(R.id.c_items_contianer);
		String all = "";
		for (int i = 0; i < items.getChildCount(); i++) {
			// Joins the tags in view order, so two items give "branch,circlet".
			all += (i == 0 ? "" : ",") + items.getChildAt(i).getTag();
		}
		return all;
	}

	private void addItems(int... cells) {
		click(R.id.c_item_add);
		((ListView) view(R.id.sp_shops)).performItemClick(null, 0, 0);
		Screens.settle();
		for (int cell : cells) {
			click(cell);
		}
		click(R.id.sp_return);
	}

	private int selection(ImageView slot) {
		// Tells slots apart by the resource their drawable came from: equip_selected marks the
		// selected slot and equip_style the others.
		return shadowOf(slot.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aBuildIsMadeSavedShownAndEditedAgain() {
		openEditor();
		// The ad is shown while the editor is open.
		assertEquals(View.VISIBLE, view(R.id.ad).getVisibility());
		// Choices 1, 3 and 4 put ax_w, ax_r and skill_add into slots 0 to 2, the order the saved
		// string below shows.
		setSkill(0, 1);
		setSkill(1, 3);
		setSkill(2, 4);
		assertEquals(R.drawable.equip_selected, selection(skillSlot(2)));
		addItems(R.id.eq_11, R.id.eq_12);
		// Each added item raises a toast of its name and "OK!"; only the latest, the circlet, is
		// checked.
		assertEquals("Gold Circlet\nOK!", ShadowToast.getTextOfLatestToast());
		assertEquals("branch,circlet", items());

		click(R.id.c_close);
		// The saved form is 25 comma-separated skill entries, blank where a slot is unset, then
		// ";" and the item names, under "hero_custom_" plus the hero's name.
		assertEquals("ax_w,ax_r,skill_add,,,,,,,,,,,,,,,,,,,,,,;branch,circlet",
				PreferenceManager.getDefaultSharedPreferences(activity).getString("hero_custom_axeman", null));
		// Closing pops the editor; right after it the game page lists all 25 skill entries of the
		// build, blanks included.
		assertNull(view(R.id.tab_custom));
		assertEquals(25, ((ViewGroup) view(R.id.gh_skill_list)).getChildCount());
		assertEquals(2, ((ViewGroup) view(R.id.gh_item_list)).getChildCount());
		assertEquals(View.VISIBLE, view(R.id.gh_custom_edit).getVisibility());

		click(R.id.gh_custom_edit);
		assertEquals("ax_r", skillAt(1));
		assertEquals("branch,circlet", items());
		click(R.id.c_close);

		// after a restart the pick shows the saved build, up to its last set skill
		openEditor();
		assertTrue(((RadioButton) view(R.id.gh_custom)).isChecked());
		// Three rows, one per set slot: the 22 blank entries after skill_add are not listed.
		assertEquals(3, ((ViewGroup) view(R.id.gh_skill_list)).getChildCount());
		assertEquals(2, ((ViewGroup) view(R.id.gh_item_list)).getChildCount());
	}

	@Test
	public void aSkillMovesPastItsNeighbourAndTheSelectionFollows() {
		openEditor();
		// Slot 0 gets ax_q and slot 1 gets ax_e; clicking slot 0 then selects it.
		setSkill(0, 0);
		setSkill(1, 2);
		click(skillSlot(0));
		// Backward on the first slot changes nothing: ax_q stays at index 0.
		click(R.id.c_sk_backward);
		assertEquals("ax_q", skillAt(0));

		// Forward swaps the selected skill with its right neighbour, and the selection drawable
		// moves along with it.
		click(R.id.c_sk_forward);
		assertEquals("ax_e", skillAt(0));
		assertEquals("ax_q", skillAt(1));
		assertEquals(R.drawable.equip_selected, selection(skillSlot(1)));
		assertEquals(R.drawable.equip_style, selection(skillSlot(0)));
		// Slot 2 is empty, so this move leaves ax_q at index 2 and an empty ItemSlot at index 1.
		click(R.id.c_sk_forward);
		assertEquals("ax_q", skillAt(2));
		assertTrue(((ItemSlot) skillSlot(1).getTag()).isEmpty());
	}

	@Test
	public void itemsMoveWithinTheEndsAndDeletingTheLastSelectsItsNeighbour() {
		openEditor();
		addItems(R.id.eq_11, R.id.eq_12, R.id.eq_13);
		assertEquals("branch,circlet,gauntlets", items());
		// Before any item is clicked, forward leaves the order as it is.
		click(R.id.c_item_forward);
		assertEquals("branch,circlet,gauntlets", items());
		click(((ViewGroup) view(R.id.c_items_contianer)).getChildAt(0));
		// The first item cannot move backward; the forward after it swaps it with its right
		// neighbour.
		click(R.id.c_item_backward);
		assertEquals("branch,circlet,gauntlets", items());
		click(R.id.c_item_forward);
		assertEquals("circlet,branch,gauntlets", items());

		click(((ViewGroup) view(R.id.c_items_contianer)).getChildAt(2));
		// Deleting the last item selects the new last one at index 1, as the drawable check shows.
		click(R.id.c_item_del);
		assertEquals("circlet,branch", items());
		assertEquals(R.drawable.equip_selected, selection((ImageView) ((ViewGroup) view(R.id.c_items_contianer)).getChildAt(1)));
		click(R.id.c_item_del);
		click(R.id.c_item_del);
		assertEquals("", items());
		// A delete on an empty list must not throw; the test passes just by getting here.
		click(R.id.c_item_del);
	}

	@Test
	public void theLoadoutTextFormGoesBothWays() {
		// The text splits at ";" into primary and secondary, each split on ",", and empty middle
		// entries such as the blank between q and w are kept.
		ItemLoadout loadout = new ItemLoadout("q,,w;a,b");
		assertArrayEquals(new String[] {"q", "", "w"}, loadout.getPrimary());
		assertArrayEquals(new String[] {"a", "b"}, loadout.getSecondary());
		assertEquals("q,,w;a,b", loadout.toString());

		loadout.setSecondary(new String[0]);
		// An empty secondary prints as nothing after ";"; parsing that back gives null, yet
		// toString still ends with ";", and an empty loadout prints only ";".
		assertEquals("q,,w;", loadout.toString());
		ItemLoadout reloaded = new ItemLoadout(loadout.toString());
		assertNull(reloaded.getSecondary());
		assertEquals("q,,w;", reloaded.toString());
		assertEquals(";", new ItemLoadout().toString());
	}
}
