/*
 * Holds a series start and end time as longs and converts them to and from a tab-separated line;
 * the no-argument constructor sets both to the current millisecond time.
 */
package de.cyvevel.skatonline.objects;

import java.io.Serializable;
import java.util.StringTokenizer;

public class SerieZeit implements Serializable
{
	public long beginn, ende;

	public SerieZeit(long beginn, long ende)
	{
		this.beginn = beginn;
		this.ende = ende;
	}
	
	public SerieZeit()
	{
		beginn = System.currentTimeMillis();
		ende = beginn;
	}
	
	public static String serialize(SerieZeit sz)
	{
		final char sep = 9;
		StringBuffer sb = new StringBuffer();
		sb.append(sz.beginn).append(sep);
		sb.append(sz.ende).append(sep);
		sb.append(sb.hashCode());
		return sb.toString();
	}
	
	public static SerieZeit deserialize(String text) throws IllegalArgumentException
	{
		return deserialize(new StringTokenizer(text,"\t"));
	}
	
	public static SerieZeit deserialize(StringTokenizer st) throws IllegalArgumentException
	{
		try
		{
			long beginn, ende;
			beginn = Long.parseLong(st.nextToken());
			ende = Long.parseLong(st.nextToken());
			// The third token, the trailing hash, is read only so that a line without it fails;
			// its value is never compared.
			st.nextToken();
			
			return new SerieZeit(beginn,ende);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException();
		}
	}
}
