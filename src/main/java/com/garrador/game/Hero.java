package com.garrador.game;

import java.io.IOException;

public class Hero
{
	private int order;
	private int lane;
	private int category;
	
	private String name;
	private String tags;
	
	private String icon;
	private String portrait;
	
	private String subtitle;
	private String role;
	private String attack;
	private String defense;
	private String speed;
	private String range;
	private String image;
	
	private String[] counters;
	private String[] synergies;
	private String[] strongAgainst;
	private String[] weakAgainst;
	
	private String[] buildsEarly;
	private String[] buildsLate;
	private String[] lanes;
	
	private HeroLore statsBase, statsOther;
	
	public int getOrder()
	{
		return order;
	}
	
	public void setOrder(int order)
	{
		this.order = order;
	}
	
	/**
	 * Reads two strings and then two HeroLore records, in that stream order. The second string is
	 * split on "@@" before "@", because splitting on "@" first would also cut every "@@".
	 */
	public void read(DataReader is)throws IOException
	{
		String[] values = is.readStringArray("@");
		
		this.name = values[0];
		this.icon = values[1];
		this.portrait = values[2];
		this.subtitle = values[3];
		this.role = values[4];
		this.attack = values[5];
		this.defense = values[6];
		this.speed = values[7];
		this.range = values[8];
		this.image = values[9];
		// Lane and category must be decimal integers, or Integer.valueOf throws
		// NumberFormatException.
		this.lane = Integer.valueOf(values[10]);
		this.category = Integer.valueOf(values[11]);
		// Tags must not be empty. Split drops trailing empty fields, so an empty last field leaves
		// no values[12].
		this.tags = values[12];
		
		values = is.readStringArray("@@");
		
		this.counters = values[0].split("@");
		this.synergies = values[1].split("@");
		this.strongAgainst = values[2].split("@");
		this.weakAgainst = values[3].split("@");
		
		this.buildsEarly = values[4].split("@");
		this.buildsLate = values[5].split("@");
		this.lanes = values[6].split("@");
		
		// statsBase is read before statsOther, and getStats chooses between them by Config.side.
		statsBase = new HeroLore();
		statsBase.read(is);
		statsOther = new HeroLore();
		statsOther.read(is);
	}
	
	public int getLane()
	{
		return lane;
	}
	
	public int getCategory()
	{
		return category;
	}
	
	public String getTags()
	{
		return tags;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getIcon()
	{
		return icon;
	}
	
	public String getPortrait()
	{
		return portrait;
	}
	
	public String getSubtitle()
	{
		return subtitle;
	}
	
	public String getRole()
	{
		return role;
	}
	
	public String getAttack()
	{
		return attack;
	}
	
	public String getDefense()
	{
		return defense;
	}
	
	public String getSpeed()
	{
		return speed;
	}
	
	public String getRange()
	{
		return range;
	}
	
	public String getImage()
	{
		return image;
	}
	
	public String[] getStrongAgainst()
	{
		return strongAgainst;
	}
	
	public String[] getWeakAgainst()
	{
		return weakAgainst;
	}
	
	public String[] getBuildsEarly()
	{
		return buildsEarly;
	}
	
	public String[] getBuildsLate()
	{
		return buildsLate;
	}
	
	public String[] getLanes()
	{
		return lanes;
	}
	
	public HeroLore getStats()
	{
		return Config.side == 0 ? statsBase : statsOther;
	}
}
