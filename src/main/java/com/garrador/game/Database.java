/*
 * Holds the loaded game tables and fills them from streams through Loader. loadAll reads
 * categories, statuses, skins, emblems and badges back to back from one stream, so that order must
 * match the data. Heroes come from a separate stream through loadHeroes, which replaces them, or
 * appendHeroes, which adds to them. Each loader closes both its reader and the stream passed in.
 */
package com.garrador.game;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Database
{
	private Category[] categories;
	private Hero[] heroes;
	private Status[] statuses;
	
	private Skin[] skins;
	private Emblem[] emblems;
	private Badge[] badges;
	
	public static void loadAll(Database database, InputStream is)throws IOException
	{
		DataReader dis = new DataReader(is);
		
		database.setCategories(Loader.readCategories(dis));
		database.setStatuses(Loader.readStatuses(dis));
		
		database.setSkins(Loader.readSkins(dis));
		database.setEmblems(Loader.readEmblems(dis));
		database.setBadges(Loader.readBadges(dis));
		
		dis.close();
		is.close();
	}
	
	public static void loadHeroes(Database database, InputStream is)throws IOException
	{
		DataReader dis = new DataReader(is);
		
		database.setHeroes(Loader.readHeroes(dis));
		
		dis.close();
		is.close();
	}
	
	public static void appendHeroes(Database database, InputStream is)throws IOException
	{
		DataReader dis = new DataReader(is);
				
		List<Hero> list = new ArrayList<Hero>();
		
		Hero[] heroes = Loader.readHeroes(dis);
		
		// The null check covers a database with no heroes yet, and the second loop's check covers
		// readHeroes returning null for a zero count. Old heroes keep their places ahead of the
		// new ones: 3 old and 2 new give 5, with the new heroes at indexes 3 and 4.
		for(int i = 0; database.getHeroes() != null && i < database.getHeroes().length; i++)
		{
			list.add(database.getHeroes()[i]);
		}
		
		for(int i = 0; heroes != null && i < heroes.length; i++)
		{
			list.add(heroes[i]);
		}
		
		database.setHeroes(list.toArray(new Hero[list.size()]));
		
		dis.close();
		is.close();
	}
	
	public void setHeroes(Hero[] heroes)
	{
		this.heroes = heroes;
	}
	
	public void setCategories(Category[] categories)
	{
		this.categories = categories;
	}
	
	public void setEmblems(Emblem[] emblems)
	{
		this.emblems = emblems;
	}
	
	public void setSkins(Skin[] skins)
	{
		this.skins = skins;
	}
	
	public void setBadges(Badge[] badges)
	{
		this.badges = badges;
	}
	
	public void setStatuses(Status[] statuses)
	{
		this.statuses = statuses;
	}
	
	public Badge[] getBadges()
	{
		return badges;
	}
	
	public Emblem[] getEmblems()
	{
		return emblems;
	}
	
	public Skin[] getSkins()
	{
		return skins;
	}
	
	public Category[] getCategories()
	{
		return categories;
	}
	
	public Hero[] getHeroes()
	{
		return heroes;
	}
	
	public Status[] getStatuses()
	{
		return statuses;
	}
}
