/*
 * Unit tests for Loader and the data classes whose answers depend on Config.side, fed by streams
 * built by hand. stream writes each Integer as a four-byte big-endian int and each String as its
 * UTF-8 byte length followed by the bytes, the layout the tests expect DataReader to read. hero
 * lays out one hero record in that form. Tests change the static Config.side, so the @After hook
 * puts it back to 1 for the tests that follow.
 */
package com.garrador.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LoaderTest {

	/**
	 * Split on "@@@", this gives id, name, type, level rows, text and hotkey; the level field
	 * holds two seven-value rows joined by "@@", which the test below expects as two level rows
	 * ending in "14".
	 */
	private static final String SKILL = "q@@@Strike@@@active@@@1@2@3@4@5@6@7@@8@9@10@11@12@13@14@@@Hits.@@@1";
	private static final String CHILD = "q2@@@Strike II@@@passive@@@1@2@3@4@5@6@7@@@Upgrade.@@@1";

	/** A stream of ints and strings as DataReader reads them. */
	public static DataReader stream(Object... values) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (Object value : values) {
			if (value instanceof Integer) {
				out.writeInt((Integer) value);
			} else {
				byte[] text = ((String) value).getBytes("utf-8");
				out.writeInt(text.length);
				out.write(text);
			}
		}
		return new DataReader(new ByteArrayInputStream(bytes.toByteArray()));
	}

	static Object[] hero(String name) {
		// A count of 1, two strings read before the variants, then two variants of nine texts and
		// a skill string each, in the order HeroLore.read takes them; only the second variant's
		// skill carries a child.
		return new Object[] {1, name + "@1@2@3@4@5@6@7@8@9@1@2@017", "a@@b@@c@@q@q2@@s@@t@@u",
				"Zero", "zero", "", "", "", "", "", "", "", SKILL,
				"One", "one", "", "", "", "", "", "", "", SKILL + "@@@@" + CHILD};
	}

	@After
	public void resetSide() {
		Config.side = 1;
	}

	@Test
	public void aCountOfZeroGivesNull() throws IOException {
		assertNull(Loader.readHeroes(stream(0)));
		assertNull(Loader.readCategories(stream(0)));
	}

	@Test
	public void skillsSplitIntoChildrenAndLevelRows() throws IOException {
		// Joined by "@@@@@" the string holds two top-level skills, and "@@@@" ties CHILD to the
		// first one, so the test expects two skills, one child on the first and none on the
		// second.
		Talent[] skills = Loader.readTalents(stream(SKILL + "@@@@" + CHILD + "@@@@@" + SKILL));

		assertEquals(2, skills.length);
		assertEquals("Strike II", skills[0].getChildren()[0].getName());
		assertEquals("passive", skills[0].getChildren()[0].getType());
		assertEquals(1, skills[0].getChildren().length);
		assertNull(skills[1].getChildren());
		assertEquals(2, skills[0].getLevels().length);
		assertEquals("14", skills[0].getLevels()[1].getSeventhValue());
		assertEquals(1, skills[0].getHotkey());
	}

	@Test
	public void theSideSwitchPicksTheVariant() throws IOException {
		Hero hero = Loader.readHeroes(stream(hero("h")))[0];
		Category[] items = Loader.readCategories(stream(1, "sword@@@1,200@@@ @@@ygbq@1@2@@@Sword@Plain.@@@Blade@Sharp."));
		Status status = new Status("ygbq@@ygbq@@1@@Store@Shop");
		Skin skin = new Skin("1@@Light@Sentinel");

		// The objects were built before this line, so Config.side is read on each getter call: the
		// same objects give the first variant here and the second after the switch below.
		Config.side = 0;
		assertEquals("Zero", hero.getStats().getName());
		assertNull(hero.getStats().getSkills()[0].getChildren());
		assertEquals("Sword", items[0].getSpec().getName());
		assertEquals("Store", status.getValue());
		assertEquals("Light", skin.getName());

		Config.side = 1;
		assertEquals("One", hero.getStats().getName());
		assertEquals("q2", hero.getStats().getSkills()[0].getChildren()[0].getId());
		assertEquals("Sharp.", items[0].getSpec().getDescription());
		assertEquals("Shop", status.getValue());
		assertEquals("Sentinel", skin.getName());
		// The components field "@@@ @@@" holds only a space, and getComponents gives null for it;
		// the entry "ygbq@1@2" gives column 2 from its third part.
		assertNull(items[0].getComponents());
		assertEquals(2, items[0].getEntries()[0].getColumn());
	}

	@Test
	public void aBrokenStreamFailsTheLoad() throws IOException {
		Database database = new Database();
		try {
			// The stream announces a count of 2 and then ends after two more bytes, so reading the
			// first hero runs out of input and throws.
			Database.loadHeroes(database, new ByteArrayInputStream(new byte[] {0, 0, 0, 2, 0, 0}));
			fail("a truncated stream must not load");
		} catch (IOException expected) {
		}
		// A failed load must leave the database with no heroes, not a partly filled array.
		assertNull(database.getHeroes());
	}
}
