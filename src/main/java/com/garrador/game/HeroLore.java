/*
 * Holds one hero's nine texts and its skill list, filled only by read from a DataReader. The
 * getters return the fields as they stand, so every one is null until read has run. read takes
 * each string by position with no tags, so the field order must match the order the stream was
 * written in.
 */
package com.garrador.game;

import java.io.IOException;

/**
 * The texts and skills of one hero for one variant; Hero reads two of them.
 */
public class HeroLore
{
	private String name;
	private String keywords;
	private String history;
	private String background;
	
	private String skillOrderComment;
	private String startItemsComment;
	private String coreItemsComment;
	private String luxuryItemsComment;
	private String advText;
	
	/**
	 * Null until read runs; a skill in here may have null children.
	 */
	private Talent[] skills;
	
	/**
	 * Reads one string per text in field order, then the skills.
	 */
	public void read(DataReader is)throws IOException
	{
		name = is.readString();
		keywords = is.readString();
		history = is.readString();
		background = is.readString();
		skillOrderComment = is.readString();
		startItemsComment = is.readString();
		coreItemsComment = is.readString();
		luxuryItemsComment = is.readString();
		advText = is.readString();
		
		// The skill string comes after the nine texts; Loader.readTalents turns it into Talent
		// objects, with child skills and level rows split out as LoaderTest expects.
		skills = Loader.readTalents(is);
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getKeywords()
	{
		return keywords;
	}
	
	public String getHistory()
	{
		return history;
	}
	
	public String getBackground()
	{
		return background;
	}
	
	public String getSkillOrderComment()
	{
		return skillOrderComment;
	}
	
	public String getStartItemsComment()
	{
		return startItemsComment;
	}
	
	public String getCoreItemsComment()
	{
		return coreItemsComment;
	}
	
	public String getLuxuryItemsComment()
	{
		return luxuryItemsComment;
	}
	
	public String getAdvText()
	{
		return advText;
	}
	
	public Talent[] getSkills()
	{
		return skills;
	}
}
