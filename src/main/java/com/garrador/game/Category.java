package com.garrador.game;

import java.io.IOException;

public class Category
{
	private String name;
	private String price;
	private String[] components;
	private Attribute[] entries;
	private Spec primarySpec, secondarySpec;
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * Reads six fields separated by "@@@": name, price, components, attributes, primary spec and
	 * secondary spec.
	 */
	public void read(DataReader is)throws IOException
	{
		String values[] = is.readStringArray("@@@");
		
		name = values[0];
		price = values[1];
		// Components stay null when blank, so getComponents can return null.
		if(!"".equals(values[2].trim()))
			components = values[2].split("@");
		
		// Attribute records are "name@min@max", separated by "@@".
		String[] recs = values[3].split("@@");
		
		entries = new Attribute[recs.length];
		
		for(int i = 0; i < recs.length; i++)
		{
			entries[i] = new Attribute(recs[i]);
		}
		
		primarySpec = new Spec(values[4]);
		secondarySpec = new Spec(values[5]);
	}
	
	public String getPrice()
	{
		return price;
	}
	public String[] getComponents()
	{
		return components;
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
