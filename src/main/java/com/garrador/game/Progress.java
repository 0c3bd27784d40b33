/*
 * Links a loaded Database to SharedPreferences to track hero picks and answer lookups. The
 * constructor restores each hero's order from a stored "name,order;..." string. pick raises a hero
 * above all others and saves the result. The find and filter methods re-sort heroes by descending
 * order before scanning. maxOrder holds the highest order seen, so each pick yields a new top
 * value. Heroes must be loaded into the database before construction, because the constructor and
 * saveOrder walk that array.
 */
package com.garrador.game;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Progress
{
	private Database database;
	private SharedPreferences prefs;
	
	/**
	 * Maps each category name to its Category; it is filled on the first findCategory call and not
	 * rebuilt after that.
	 */
	private Map cache;
	
	private int maxOrder = 0;
	
	public Progress(Database d, SharedPreferences prefs)
	{
		this.cache = new HashMap();
		this.database = d;
		this.prefs = prefs;
		
		// Null means nothing has been saved yet, so every hero starts at order 0.
		String values = prefs.getString("dota_123", null);
		
		if(values == null)
		{
			for(int i = 0; i < d.getHeroes().length; i++)
			{
				d.getHeroes()[i].setOrder(0);
			}
		}
		else
		{
			Map<String, Integer> map = new HashMap<String, Integer>();
			
			String[] sets = values.split(";");
			
			for(int i = 0; i < sets.length; i++)
			{
				// Each entry is name,order; "X,3" maps X to 3 and raises maxOrder to 3 if it was
				// lower. An entry with no comma throws ArrayIndexOutOfBoundsException.
				String[] rec = sets[i].split(",");
				
				if(maxOrder < Integer.valueOf(rec[1]))
					maxOrder = Integer.valueOf(rec[1]);
				
				map.put(rec[0], Integer.valueOf(rec[1]));//name = order
			}
			
			applyOrder(map);
		}
	}
	
	public Category findCategory(String name)
	{
		if(cache.isEmpty())
		{
			// When two categories share a name, the later one replaces the earlier in the cache.
			for(int i = 0; i < database.getCategories().length; i++)
			{
				cache.put(database.getCategories()[i].getName(), database.getCategories()[i]);
			}
		}
		
		return (Category) cache.get(name);
	}
	
	public Category[] findCategories(String name)
	{
		List<Category> list = new ArrayList<Category>();
		
		Category[] categories = this.database.getCategories();
		
		for(int i = 0; i < categories.length; i++)
		{
			Attribute[] entries = categories[i].getEntries();
			
			// The break stops at the first matching entry, so each category is added at most once.
			for(int j = 0; j < entries.length; j++)
			{
				if(name.equals(entries[j].getName()))
				{
					list.add(categories[i]);
					
					break;
				}
			}
		}
		
		return list.toArray(new Category[list.size()]);
	}
	
	public Badge getBadge(int t)
	{
		return database.getBadges()[t];
	}
	
	public Status[] getStatuses(int t)
	{
		List<Status> list = new ArrayList<Status>();
		
		for(int i = 0; i < database.getStatuses().length; i++)
		{
			Status status = database.getStatuses()[i];
			
			if(status.getTier() == t)
			{
				list.add(status);
			}
		}
		
		return list.toArray(new Status[list.size()]);
	}
	
	/**
	 * The status whose label is the skill type, or null when none has it.
	 */
	public Status getSkillType(String type)
	{
		for(int i = 0; i < database.getStatuses().length; i++)
		{
			if(database.getStatuses()[i].getLabel().equals(type))
				return database.getStatuses()[i];
		}
		
		return null;
	}
	
	public Emblem getEmblem(int t)
	{
		return database.getEmblems()[t];
	}
	
	public void saveOrder()
	{
		// Joins name,order pairs with ";" in the current array order; orders 2 and 0 give
		// "A,2;B,0", which the constructor splits back apart.
		String s = "";
		
		for(int i = 0; i < database.getHeroes().length; i++)
		{
			Hero hero = database.getHeroes()[i];
			
			if(i == 0)
			{
				s = hero.getName()+","+hero.getOrder();
			}
			else
			{
				s += ";"+hero.getName()+","+hero.getOrder();
			}
		}
		
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putString("dota_123", s);
		// commit writes synchronously before it returns.
		editor.commit();
	}
	
	public Hero[] findHeroesByPrefix(String prefix)
	{
		// Re-sorting first makes the matches come back in descending order.
		applyOrder(null);
		
		List<Hero> list = new ArrayList<Hero>();
		
		Hero[] heroes = database.getHeroes();
		
		for(int i = 0; i < heroes.length; i++)
		{
			// Only tags that start with the prefix match; an empty prefix matches every hero.
			int p = heroes[i].getTags().indexOf(prefix);
			
			if(p == 0)
			{
				list.add(heroes[i]);
			}
		}
		
		return list.toArray(new Hero[list.size()]);
	}
	
	public void pick(Hero hero)
	{
		// With maxOrder at 4, the picked hero gets 5 and sorts ahead of all the others; the full
		// order is then saved.
		maxOrder++;
		hero.setOrder(maxOrder);
		
		applyOrder(null);
		saveOrder();
	}
	
	/**
	 * A null map keeps current orders and only re-sorts. A map sets each named hero's order and
	 * resets unnamed heroes to 0. The sorted array replaces the database's array, so earlier
	 * references still hold the old order.
	 */
	public void applyOrder(Map<String, Integer> map)
	{
		List<Hero> list = new ArrayList<Hero>();
		
		for(int i = 0; i < database.getHeroes().length; i++)
		{
			Hero hero = database.getHeroes()[i];
			
			if(map != null)
			{
				if(map.containsKey(hero.getName()))
					hero.setOrder(map.get(hero.getName()));
				else
					hero.setOrder(0);
			}
			
			list.add(hero);
		}
		
		Collections.sort(list, new OrderComparator());
		
		database.setHeroes(list.toArray(new Hero[list.size()]));
	}
	
	/**
	 * A group of -1 means any group. Types 0, 1 and 2 pass only when strength, agility or
	 * intelligence is set. Empty keywords skip the keyword test.
	 */
	public Hero[] filterHeroes(List<String> keywords, int group, boolean strength, boolean agility, boolean intelligence)
	{
		applyOrder(null);
		
		List<Hero> list = new ArrayList<Hero>();
		
		Hero[] heroes = database.getHeroes();
		
		for(int i = 0; i < heroes.length; i++)
		{
			// A hero passes when any keyword occurs anywhere in its stats keywords; the break
			// stops at the first hit so each hero is judged once.
			if(!keywords.isEmpty())
			{
				for(int j = 0; j < keywords.size(); j++)
				{
					int q = heroes[i].getStats().getKeywords().indexOf(keywords.get(j));
					
					if(q != -1)
					{
						if(group == heroes[i].getGroup() || group == -1)
						{
							// Each type flag is tested on its own; types outside 0 to 2 never
							// pass, and a hero has one type, so it is added at most once.
							if(strength && heroes[i].getType() == 0)
								list.add(heroes[i]);
							if(agility && heroes[i].getType() == 1)
								list.add(heroes[i]);
							if(intelligence && heroes[i].getType() == 2)
								list.add(heroes[i]);
						}
						
						break;
					}
				}
			}
			else
			{
				if(group == heroes[i].getGroup() || group == -1)
				{
					if(strength && heroes[i].getType() == 0)
						list.add(heroes[i]);
					if(agility && heroes[i].getType() == 1)
						list.add(heroes[i]);
					if(intelligence && heroes[i].getType() == 2)
						list.add(heroes[i]);
				}
			}
		}
		
		return list.toArray(new Hero[list.size()]);
	}
	
	public Skin getSkin(int t)
	{
		return database.getSkins()[t];
	}
}
