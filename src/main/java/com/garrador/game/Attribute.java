package com.garrador.game;

public class Attribute
{
	private String name;
	private int min, max;
	
	/**
	 * Expects "name@min@max", and min and max must be decimal integers.
	 */
	public Attribute(String s)
	{
		String[] vals = s.split("@");
		
		name = vals[0];
		min = Integer.valueOf(vals[1]);
		max = Integer.valueOf(vals[2]);
	}
	
	public String getName()
	{
		return name;
	}
	
	public int getMin()
	{
		return min;
	}
	
	public int getMax()
	{
		return max;
	}
	
	
}
