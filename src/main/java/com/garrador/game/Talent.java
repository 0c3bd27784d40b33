package com.garrador.game;

public class Talent
{
	private String id;
	private String ownerName;
	private String kind;
	private Item[] items;
	private Talent[] children;
	
	private String description;
	private int cost;
	
	/**
	 * Own fields, split by "@@@", come before the first "@@@@", and each later part is a child.
	 * Child strings hold no "@@@@", so children never have children of their own. Children stays
	 * null when there are none.
	 */
	public Talent(String s)
	{
		String[] parts = s.split("@@@@");
		String[] datas = parts[0].split("@@@");

		id = datas[0];
		ownerName = datas[1];
		kind = datas[2];
		items = Loader.parseItems(datas[3]);
		
		if(parts.length > 1)
		{
			children = new Talent[parts.length - 1];
			
			for(int i = 1; i < parts.length; i++)
			{
				children[i - 1] = new Talent(parts[i]);
			}
		}
		
		description = datas[4];
		cost = Integer.valueOf(datas[5]);
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public int getHotkey()
	{
		return cost;
	}
	
	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return ownerName;
	}
	
	public String getType()
	{
		return kind;
	}
	
	public Item[] getLevels()
	{
		return items;
	}
	
	public Talent[] getChildren()
	{
		return children;
	}
}
