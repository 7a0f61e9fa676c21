package com.pelribex.ahanghayelahe;

import java.util.ArrayList;

/**
 * The shared track list: one Model per route of routs.xml, in the same order, so that rows and the
 * player find a title by the same position as the route.
 */
public class MyContent
{
	private static ArrayList<Model> modelList;

	public static ArrayList<Model> getModelList()
	{
		// Built on the first call only; later calls return that same list, edits included.
		if (modelList == null)
		{
			modelList = new ArrayList<Model>();
			// One title per route in routeItems order, so index i names route i.
			for (MyModels item : new Route("").routeItems)
			{
				modelList.add(new Model(item.MediaName));
			}
		}
		return modelList;
	}
}
