/*
 * Parses the asset routs.xml with a pull parser into MyModels objects, one per route element, each
 * filled from its MediaName, destinationSound and time children. MyParseXML also fills three
 * string lists: MediaName without duplicates, and destinationSound and time with one entry per
 * matching tag. Only the String constructor parses; the Context one just stores the context.
 */
package com.pelribex.ahanghayelahe;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Route
{

	Context context;
	ArrayList<MyModels> routeItems;
	ArrayList<String> MediaName;
	ArrayList<String> destinationSound;
	ArrayList<String> time;


	public Route(Context context)
	{
		this.context = context;
	}

	public Route(String xmlString)
	{
		// AppBase.onCreate must have run, since the asset is opened through its stored context.
		context = AppBase.GlobalContext;
		XmlPullParserFactory factory;
		try
		{
			factory = XmlPullParserFactory.newInstance();


			XmlPullParser parser = factory.newPullParser();
			InputStream in_s = context.getAssets().open("routs.xml");
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			// auto-detect the encoding from the stream
			parser.setInput(in_s, null);

			// If the asset is missing or the XML is malformed, the error is printed and the lists
			// stay unset or partly filled.
			MyParseXML(parser);
			in_s.close();
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void MyParseXML(XmlPullParser myParser) throws XmlPullParserException, IOException
	{
		int event = myParser.getEventType();

		MyModels currentRout = null;
		MediaName = new ArrayList<>();
		destinationSound = new ArrayList<>();

		time = new ArrayList<>();
		while (event != XmlPullParser.END_DOCUMENT)
		{
			String name = myParser.getName();
			switch (event)
			{
				case XmlPullParser.START_DOCUMENT:
					// START_DOCUMENT is the first event of a fresh parser, so routeItems exists
					// before any END_TAG adds to it.
					routeItems = new ArrayList<MyModels>();
					break;
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("route"))
					{
						currentRout = new MyModels();
					}
					else if (currentRout != null)
					{

						if (name.equalsIgnoreCase("MediaName"))
						{
							// nextText returns the element's text and leaves the parser on its end
							// tag; the loop's next() then moves past it.
							currentRout.MediaName = myParser.nextText();

							// Two routes with the same media name add only one entry here.
							if (!MediaName.contains(currentRout.MediaName)){
								MediaName.add(currentRout.MediaName);


							}


						}
						else if (name.equalsIgnoreCase("destinationSound"))
						{

							currentRout.destinationSound = myParser.nextText();
							try {
								destinationSound.add(currentRout.destinationSound);

							} catch (Exception e ){}




						}
						else if (name.equalsIgnoreCase("time")){
							currentRout.Time = myParser.nextText();
							try {
								time.add(currentRout.Time);

							} catch (Exception e ){}




						}



					}
					break;
				case XmlPullParser.END_TAG:
					// A route is added when its closing tag arrives, with whichever children it
					// had.
					if (name.equalsIgnoreCase("route") && currentRout != null)
					{
						routeItems.add(currentRout);
					}
					break;
				default:
					break;
			}
			event = myParser.next();
		}
	}
}
