/*
 * Holds one parsed route entry's media name, destination sound and time.
 */
package com.pelribex.ahanghayelahe;

public class MyModels
{
	public String MediaName;
	public String destinationSound;
	public String Time;
}
