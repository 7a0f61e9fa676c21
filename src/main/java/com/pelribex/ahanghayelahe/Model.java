package com.pelribex.ahanghayelahe;

/**
 * One track row of the list; the text is the track's title.
 */
public class Model
{
	/**
	 * Set once at construction; a null title is kept as given.
	 */
	private final String text;

	public Model(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}
}
