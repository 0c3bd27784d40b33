package com.garrador.game;

public class Attribute
{
	private String name;
	private int row, column;
	
	/**
	 * Expects "name@row@column", and row and column must be decimal integers.
	 */
	public Attribute(String s)
	{
		String[] vals = s.split("@");
		
		name = vals[0];
		row = Integer.valueOf(vals[1]);
		column = Integer.valueOf(vals[2]);
	}
	
	public String getName()
	{
		return name;
	}
	
	public int getRow()
	{
		return row;
	}
	
	public int getColumn()
	{
		return column;
	}
	
	
}
