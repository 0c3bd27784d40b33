/*
 * Reads length-prefixed UTF-8 strings from a DataInputStream and splits them by delimiter;
 * readCount counts the strings read.
 */
package com.garrador.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataReader extends DataInputStream
{
	public int readCount = 0;
	
	public DataReader(InputStream is)
	{
		super(is);
	}
	
	public String readString()throws IOException
	{
		String value;
		readCount++;
		// A four-byte big-endian length precedes the bytes; zero gives an empty string and reads
		// nothing more.
		int size = readInt();
		
		if(size == 0)
		{
			value = "";
		}
		else
		{
			byte[] b = new byte[size];
			readFully(b, 0, size);
			value = new String(b, "utf-8");
		}
		
		return value;
	}
	
	public String[] readStringArray(String delimiter)throws IOException
	{
		String value = readString();
		return value.split(delimiter);
	}
}
