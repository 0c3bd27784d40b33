/*
 * Static helpers that turn DataReader strings into record arrays. Statuses, skins, emblems, badges
 * and talents each come from one string split into one record per part. Categories and heroes are
 * instead read as an int count followed by that many records, each reading its own strings from
 * the reader.
 */
package com.garrador.game;

import java.io.IOException;

public final class Loader
{
	public static Item[] parseItems(String text)
	{
		String[] parts = text.split("@@");
		Item[] items = new Item[parts.length];
		
		for(int i = 0; i < parts.length; i++)
		{
			items[i] = new Item(parts[i]);
		}
		
		return items;
	}
	
	public static Talent[] readTalents(DataReader is)throws IOException
	{
		// Splitting on runs of five '@' first keeps the four- and three-'@' separators inside each
		// part for Talent to split.
		String values[] = is.readStringArray("@@@@@");
		Talent[] talents = new Talent[values.length];
		
		for(int i = 0; i < values.length; i++)
		{
			talents[i] = new Talent(values[i]);
		}
		
		return talents;
	}
	
	public static Status[] readStatuses(DataReader is)throws IOException
	{
		// The table string must not be blank: splitting it gives one empty record, which Status
		// cannot index.
		String values[] = is.readStringArray("@@@");
		Status[] statuses = new Status[values.length];
		
		for(int i = 0; i < values.length; i++)
		{
			Status status = new Status(values[i]);
			
			statuses[i] = status;
		}
		
		return statuses;
	}
	
	public static Skin[] readSkins(DataReader is)throws IOException
	{
		String values[] = is.readStringArray("@@@");
		Skin[] skins = new Skin[values.length];
		
		for(int i = 0; i < skins.length; i++)
		{
			skins[i] = new Skin(values[i]);
		}
		
		return skins;
	}
	
	public static Emblem[] readEmblems(DataReader is)throws IOException
	{
		String values[] = is.readStringArray("@@@");
		Emblem[] emblems = new Emblem[values.length];
		
		for(int i = 0; i < emblems.length; i++)
		{
			emblems[i] = new Emblem(values[i]);
		}
		
		return emblems;
	}
	
	public static Badge[] readBadges(DataReader is)throws IOException
	{
		String values[] = is.readStringArray("@@@");
		Badge[] badges = new Badge[values.length];
		
		for(int i = 0; i < badges.length; i++)
		{
			badges[i] = new Badge(values[i]);
		}
		
		return badges;
	}
	
	public static Category[] readCategories(DataReader is)throws IOException
	{
		Category[] categories = null;
		
		// A count of zero returns null, not an empty array, so callers must check for null; a
		// negative count makes the array allocation throw NegativeArraySizeException.
		int count = is.readInt();
		
		if(count == 0)
			categories = null;
		else
		{
			categories = new Category[count];
			
			for(int i = 0; i < count; i++)
			{
				categories[i] = new Category();
				categories[i].read(is);
			}
		}
		
		return categories;
	}
	
	public static Hero[] readHeroes(DataReader is)throws IOException
	{
		Hero[] heroes = null;
		
		// Same count-then-records layout as readCategories; zero gives null, which appendHeroes
		// allows for.
		int count = is.readInt();
		
		if(count == 0)
			heroes = null;
		else
		{
			heroes = new Hero[count];
			
			for(int i = 0; i < count; i++)
			{
				heroes[i] = new Hero();
				heroes[i].read(is);
			}
		}
		
		return heroes;
	}
}
