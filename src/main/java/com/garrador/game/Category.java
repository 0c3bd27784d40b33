package com.garrador.game;

import java.io.IOException;

public class Category
{
	private String name;
	private String title;
	private String[] items;
	private Attribute[] entries;
	private Spec primarySpec, secondarySpec;
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * Reads six fields separated by "@@@": name, title, items, attributes, primary spec and
	 * secondary spec.
	 */
	public void read(DataReader is)throws IOException
	{
		String values[] = is.readStringArray("@@@");
		
		name = values[0];
		title = values[1];
		// Items stays null when blank, so getItems can return null.
		if(!"".equals(values[2].trim()))
			items = values[2].split("@");
		
		// Attribute records are "name@min@max", separated by "@@".
		String[] recs = values[3].split("@@");
		
		entries = new Attribute[recs.length];
		
		for(int i = 0; i < recs.length; i++)
		{
			entries[i] = new Attribute(recs[i]);
		}
		
		if(values.length < 3)
		{
			System.out.println();
		}
		
		primarySpec = new Spec(values[4]);
		secondarySpec = new Spec(values[5]);
	}
	
	public String getTitle()
	{
		return title;
	}
	public String[] getItems()
	{
		return items;
	}
	public Attribute[] getEntries()
	{
		return entries;
	}
	public Spec getSpec()
	{
		return Config.side == 0 ? primarySpec : secondarySpec;
	}
}
