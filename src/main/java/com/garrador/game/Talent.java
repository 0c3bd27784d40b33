/*
 * Parses a talent and its child talents from one string, where "@@@@" separates the talent's own
 * data from each child's text and each child is parsed by this same constructor. The talent's own
 * data splits on "@@@" into id, name, type, levels parsed by Loader.parseItems, description and an
 * integer hotkey. children stays null when there are no children.
 */
package com.garrador.game;

public class Talent
{
	private String id;
	private String name;
	private String type;
	private Item[] levels;
	private Talent[] children;
	
	private String description;
	private int hotkey;
	
	public Talent(String s)
	{
		String[] parts = s.split("@@@@");
		String[] datas = parts[0].split("@@@");

		id = datas[0];
		name = datas[1];
		type = datas[2];
		levels = Loader.parseItems(datas[3]);
		
		if(parts.length > 1)
		{
			children = new Talent[parts.length - 1];
			
			for(int i = 1; i < parts.length; i++)
			{
				children[i - 1] = new Talent(parts[i]);
			}
		}
		
		description = datas[4];
		hotkey = Integer.valueOf(datas[5]);
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public int getHotkey()
	{
		return hotkey;
	}
	
	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}
	
	public String getType()
	{
		return type;
	}
	
	public Item[] getLevels()
	{
		return levels;
	}
	
	public Talent[] getChildren()
	{
		return children;
	}
}
