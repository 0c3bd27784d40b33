package com.garrador.equip.popup;

/**
 * Skill ids and item ids written as "a,b;c": the primary list of skill ids comes before the
 * semicolon and the secondary list of item ids after it.
 */
public class ItemLoadout {
	
	private String[] primary;
	private String[] secondary;
	
	public ItemLoadout(){}
	
	/**
	 * For example, "1,2;3" gives primary {"1","2"} and secondary {"3"}. Without a semicolon,
	 * secondary stays null.
	 */
	public ItemLoadout(String stats){
		String[] pri_sec = stats.split(";");
		if (pri_sec == null)
			return;
		
		if (pri_sec.length > 0)
			this.primary = pri_sec[0].split(",");
		
		if (pri_sec.length > 1)
			this.secondary = pri_sec[1].split(",");
	}
	
	public void setPrimary(String[] p){
		this.primary = p;
	}
	
	public String[] getPrimary(){
		return this.primary;
	}
	
	public void setSecondary(String[] s){
		this.secondary = s;
	}
	
	public String[] getSecondary(){
		return this.secondary;
	}

	/**
	 * Does the reverse of the string constructor: ids are joined by commas and the two lists by
	 * one semicolon.
	 */
	@Override
	public String toString() {
		String stats = "";
		for(int i = 0; primary != null && i < primary.length; i ++){
			if (i == 0)
				stats += primary[i];
			else 
				stats += "," + primary[i];
		}
		stats += ";";
		
		for(int i = 0; secondary != null && i < secondary.length; i ++){
			if (i == 0)
				stats += secondary[i];
			else 
				stats += "," + secondary[i];
		}
		return stats;
	}
	
}
