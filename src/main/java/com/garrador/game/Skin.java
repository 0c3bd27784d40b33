/*
 * Parses a skin from priority, "@@", then "@"-separated names; getName picks one name by
 * Config.side.
 */
package com.garrador.game;

public class Skin
{
	private int priority;
		
	private String[] values;

	public Skin(String s)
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
