/*
 * Orders heroes by descending order: orders 5 and 2 compare as -1, so the hero at 5 sorts first.
 */
package com.garrador.game;

import java.util.Comparator;

public class OrderComparator implements Comparator<Hero>
{
	public int compareOrder(Hero hero1, Hero hero2)
	{
		if(hero1.getOrder() == hero2.getOrder())
		{
			return 0;
		}
		else if(hero1.getOrder() > hero2.getOrder())
		{
			return -1;
		}
		else
		{
			return 1;
		}
	}
	
	@Override
	public int compare(Hero hero1, Hero hero2)
	{
		return compareOrder(hero1, hero2);
	}

}
