/*
 * Parses a badge from priority, "@@", then "@"-separated names; getName picks one name by
 * Config.side.
 */
package com.garrador.game;

public class Badge
{
	private int priority;
	
	private String[] values;

	public Badge(String s)
	{
		String[] parts = s.split("@@");
		
		priority = Integer.valueOf(parts[0]);
		
		values = parts[1].split("@");
	}

	public String getName()
	{
		return Config.side == 0 ? values[0] : values[1];
	}
}
