/*
 * Splits one row on "@" once, at construction, and hands out the first seven pieces by position.
 */
package com.garrador.game;

/**
 * One row of a skill's level table: seven values separated by "@".
 */
public class Item
{
	private String[] values;
	
	public Item(String s)
	{
		// For "8@9@10@11@12@13@14", getSeventhValue gives "14"; split drops trailing empty pieces,
		// so a shorter row makes the later getters throw ArrayIndexOutOfBoundsException.
		values = s.split("@");
	}
	
	public String getFirstValue()
	{
		return values[0];
	}
	
	public String getSecondValue()
	{
		return values[1];
	}
	
	public String getThirdValue()
	{
		return values[2];
	}
	
	public String getFourthValue()
	{
		return values[3];
	}
	
	public String getFifthValue()
	{
		return values[4];
	}
	
	public String getSixthValue()
	{
		return values[5];
	}
	
	public String getSeventhValue()
	{
		return values[6];
	}
}
