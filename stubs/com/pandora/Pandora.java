// Stand-in for the Pandora ad SDK, which can't be had here: nothing is fetched, so nothing is
// ready and nothing is shown.
package com.pandora;

public class Pandora
{
	/** The one instance that get() hands out; a test may put its own here. */
	public static Pandora instance = new Pandora();

	public static Pandora get()
	{
		return instance;
	}

	public boolean is_Banner_Code_Ready()
	{
		return false;
	}

	public boolean is_SpacialApplist_Ready()
	{
		return false;
	}

	public boolean get_spacialApplist()
	{
		return false;
	}

	public void displayAppList()
	{
	}

	public void displayEndSplash()
	{
	}
}
