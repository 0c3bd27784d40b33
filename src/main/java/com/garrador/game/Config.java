/*
 * Holds the static side switch, starting at 1, that record getters read to choose a value.
 */
package com.garrador.game;

public class Config
{
	public static int side = 1;

	public Config()
	{
		
	}
}
