// Stand-in for the AppBrain SDK's ad placements (see AppBrain).
package com.appbrain;

public enum AdId
{
	HOME_SCREEN
}
