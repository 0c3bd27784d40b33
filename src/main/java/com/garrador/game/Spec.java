/*
 * Splits a "first@second" string into a name and a description; any further parts are ignored.
 */
package com.garrador.game;

public class Spec
{
	private String first, second;
	
	public Spec(String s)
	{
		String[] parts = s.split("@");
		
		first = parts[0];
		second = parts[1];
	}
	
	public String getName()
	{
		return first;
	}
	
	public String getDescription()
	{
		return second;
	}
}
