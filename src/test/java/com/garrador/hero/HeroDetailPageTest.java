/*
 * Robolectric tests of the hero detail page reached from a game page. They check its names, stats,
 * text sections, skill blocks and extra notes, the ad while the page is open, the portrait click
 * that scrolls back to the top, and the back button. texts flattens a view tree into bracketed
 * pieces in child order, so a whole section compares as one string.
 */
package com.garrador.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrador.dota.R;
import com.garrador.framework.Screens;
import com.garrador.game.Progress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeroDetailPageTest extends Screens {

	/** All text under a view, each piece in brackets. */
	private static String texts(View view) {
		if (view instanceof TextView) {
			// Recursion stops at a TextView; other leaf views, such as images, add nothing.
			return "[" + ((TextView) view).getText() + "]";
		}
		String all = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all += texts(((ViewGroup) view).getChildAt(i));
			}
		}
		return all;
	}

	/** The game page of the picker's row at position, then its detail button. */
	private void openDetail(int position) {
		openGamePage(position);
		click(R.id.gh_hero_detail);
	}

	@Test
	public void theDetailPageShowsTheHeroWithTheAd() {
		openDetail(0);

		assertEquals("Mogul Khan", text(R.id.dh_name));
		assertEquals("Sentinel", text(R.id.dh_group));
		assertEquals("Tank", text(R.id.dh_type));
		assertEquals("25", text(R.id.d_strength));
		assertEquals("2.8", text(R.id.d_armor));
		// Each section gives a title piece, then its text piece.
		assertEquals("[History][A khan of the steppe.][Background][He rules the northern clans.]",
				texts(view(R.id.d_hero_describe)));
		String skills = texts(view(R.id.d_skills));
		// An empty TextView still adds "[]", as after "Levels"; the level table follows as a
		// header row, then one row per value.
		assertTrue(skills.startsWith("[Cleave II][Type: Active][Hotkey: 1][Cleave hits one enemy.][Levels][]"
				+ "[Level][1][2][3][Damage][10][20][30]"));
		String more = texts(view(R.id.d_extends));
		assertTrue(more.startsWith("[Skill order][Spin level two first.][Starting items][Start with gauntlets.]"));
		assertTrue(more.endsWith("[Items to avoid][Advanced][Call enemies in, then spin.]"));
		assertEquals(View.VISIBLE, view(R.id.ad).getVisibility());

		// Scrolls down first, so the portrait click's reset to 0 can be seen.
		view(R.id.d_scroll).scrollTo(0, 300);
		view(R.id.dh_img).performClick();
		assertEquals(0, view(R.id.d_scroll).getScrollY());

		// Back pops the detail page and hides the ad again.
		view(R.id.d_back).performClick();
		assertNull(view(R.id.tab_detail));
		assertEquals(View.GONE, view(R.id.ad).getVisibility());
	}

	@Test
	public void blankSectionsAreLeftOutAndChildSkillsIndented() {
		// Position 2 is the third hero, whose background and advanced texts are blank.
		openDetail(2);

		assertEquals("Lina", text(R.id.dh_name));
		assertEquals("[History][A mage of fire.]", texts(view(R.id.d_hero_describe)));
		String more = texts(view(R.id.d_extends));
		// Here the core-items title is followed straight by the luxury title, with no text piece
		// between them.
		assertTrue(more.contains("[Core items][Luxury items][Crown late.]"));
		assertFalse(more.contains("[Advanced]"));

		ViewGroup skills = (ViewGroup) view(R.id.d_skills);
		// Four skill blocks: the first holds just one skill, and the last holds a skill and its
		// child, indented by a 10-pixel left margin.
		assertEquals(4, skills.getChildCount());
		assertEquals(1, ((ViewGroup) skills.getChildAt(0)).getChildCount());
		ViewGroup last = (ViewGroup) skills.getChildAt(3);
		assertEquals(2, last.getChildCount());
		assertEquals(10, ((LinearLayout.LayoutParams) last.getChildAt(1).getLayoutParams()).leftMargin);
		assertTrue(texts(last.getChildAt(1)).startsWith("[Laguna Blade II][Type: Passive]"));
	}

	@Test
	public void skillTypesAreFoundByLabel() {
		activity = Screens.start();
		Progress data = (Progress) activity.getValue("dota");
		// The lookup is by the type's label; an unknown label gives null.
		assertEquals("Passive", data.getSkillType("passive").getName());
		assertNull(data.getSkillType("ygbq2"));
	}
}
