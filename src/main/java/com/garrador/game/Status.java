/*
 * Parses a "@@"-separated status of name, label, integer tier and "@"-separated values; getValue
 * indexes values by Config.side, so side must be a valid index.
 */
package com.garrador.game;

public class Status
{
	private String name;
	private String label;
	private int tier;
	
	private String[] values;
	
	public Status(String s)
	{
		String[] parts = s.split("@@");
		
		name = parts[0];
		label = parts[1];
		tier = Integer.valueOf(parts[2]);
		
		values = parts[3].split("@");
	}
	
	public int getTier()
	{
		return tier;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getLabel()
	{
		return label;
	}
	
	public String getValue()
	{
		return values[Config.side];
	}
}
