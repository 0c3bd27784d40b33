/*
 * Holds one hero read from a DataReader in a fixed sequence: a "@"-split string of thirteen scalar
 * fields, then a "@@"-split string of seven "@" lists, then two HeroLore blocks. Numeric stats
 * stay strings; only group and type are parsed. The order field is not read from the stream; it is
 * set through setOrder and used for sorting. getStats returns one of the two HeroLore blocks,
 * chosen by Config.side.
 */
package com.garrador.game;

import java.io.IOException;

public class Hero
{
	/**
	 * Sort key for OrderComparator, where higher values sort first; it is kept apart from the
	 * stored record.
	 */
	private int order;
	private int group;
	private int type;
	
	private String name;
	private String tags;
	
	private String strength;
	private String agility;
	
	private String intelligence;
	private String damage;
	private String moveSpeed;
	private String attackRange;
	private String hitPoints;
	private String mana;
	private String armor;
	
	private String[] counters;
	private String[] synergies;
	private String[] rejectItems;
	private String[] skillOrder;
	
	private String[] startItems;
	private String[] coreItems;
	private String[] luxuryItems;
	
	private HeroLore statsBase, statsOther;
	
	public int getOrder()
	{
		return order;
	}
	
	public void setOrder(int order)
	{
		this.order = order;
	}
	
	public void read(DataReader is)throws IOException
	{
		// Needs at least thirteen parts, or indexing throws ArrayIndexOutOfBoundsException;
		// String.split drops trailing empty strings, so a record that ends in blank fields, such
		// as empty tags, comes back short.
		String[] values = is.readStringArray("@");
		
		this.name = values[0];
		this.strength = values[1];
		this.agility = values[2];
		this.intelligence = values[3];
		this.damage = values[4];
		this.moveSpeed = values[5];
		this.attackRange = values[6];
		this.hitPoints = values[7];
		this.mana = values[8];
		this.armor = values[9];
		// Group and type must be decimal integers, or Integer.valueOf throws
		// NumberFormatException.
		this.group = Integer.valueOf(values[10]);
		this.type = Integer.valueOf(values[11]);
		this.tags = values[12];
		
		// Seven "@@" groups, each split again on "@"; an empty group gives a one-element array
		// holding an empty string.
		values = is.readStringArray("@@");
		
		this.counters = values[0].split("@");
		this.synergies = values[1].split("@");
		this.rejectItems = values[2].split("@");
		this.skillOrder = values[3].split("@");
		
		this.startItems = values[4].split("@");
		this.coreItems = values[5].split("@");
		this.luxuryItems = values[6].split("@");
		
		// The two HeroLore blocks follow in the stream and must be read in this order to match
		// what getStats returns.
		statsBase = new HeroLore();
		statsBase.read(is);
		statsOther = new HeroLore();
		statsOther.read(is);
	}
	
	public int getGroup()
	{
		return group;
	}
	
	public int getType()
	{
		return type;
	}
	
	public String getTags()
	{
		return tags;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getStrength()
	{
		return strength;
	}
	
	public String getAgility()
	{
		return agility;
	}
	
	public String getIntelligence()
	{
		return intelligence;
	}
	
	public String getDamage()
	{
		return damage;
	}
	
	public String getMoveSpeed()
	{
		return moveSpeed;
	}
	
	public String getAttackRange()
	{
		return attackRange;
	}
	
	public String getHitPoints()
	{
		return hitPoints;
	}
	
	public String getMana()
	{
		return mana;
	}
	
	public String getArmor()
	{
		return armor;
	}
	
	public String[] getRejectItems()
	{
		return rejectItems;
	}
	
	public String[] getSkillOrder()
	{
		return skillOrder;
	}
	
	public String[] getStartItems()
	{
		return startItems;
	}
	
	public String[] getCoreItems()
	{
		return coreItems;
	}
	
	public String[] getLuxuryItems()
	{
		return luxuryItems;
	}
	
	public HeroLore getStats()
	{
		return Config.side == 0 ? statsBase : statsOther;
	}
}
