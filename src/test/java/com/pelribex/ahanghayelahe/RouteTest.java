/*
 * Checks Route's XML reading in two ways: on inline XML fed to MyParseXML, and on the packaged
 * asset that new Route("") reads.
 */
package com.pelribex.ahanghayelahe;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@RunWith(RobolectricTestRunner.class)
public class RouteTest
{
	@Test
	public void parsesRoutesSkippingTagsBeforeTheFirst() throws Exception
	{
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader("<routes><time>9</time>"
				+ "<route><MediaName>a</MediaName><destinationSound>x</destinationSound><time>1</time></route>"
				+ "<route><MediaName>b</MediaName><destinationSound>y</destinationSound><time>2</time></route>"
				+ "<route><MediaName>a</MediaName><destinationSound>z</destinationSound><time>3</time></route></routes>"));
		Route route = new Route(RuntimeEnvironment.getApplication());
		route.MyParseXML(parser);

		// The third route repeats "a", so MediaName keeps two titles while destinationSound, time
		// and routeItems keep three. The leading time 9, which comes before any route, is in none
		// of them.
		assertEquals(Arrays.asList("a", "b"), route.MediaName);
		assertEquals(Arrays.asList("x", "y", "z"), route.destinationSound);
		assertEquals(Arrays.asList("1", "2", "3"), route.time);
		assertEquals(3, route.routeItems.size());
		MyModels last = route.routeItems.get(2);
		assertEquals(Arrays.asList("a", "z", "3"), Arrays.asList(last.MediaName, last.destinationSound, last.Time));
	}

	@Test
	public void readsTheAsset()
	{
		Route route = new Route("");
		// These titles and times are the ones that TracksTest expects in the list rows.
		assertEquals(Arrays.asList(TracksTest.TITLES), route.MediaName);
		assertEquals(Arrays.asList("track1", "track2", "track3"), route.destinationSound);
		assertEquals(Arrays.asList(TracksTest.TIMES), route.time);
	}
}
