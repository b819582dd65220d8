/*
 * Keeps a static two-way mapping between drawable resource ids and icon names, plus a list of the
 * ids marked as selectable. registerIcons fills all three collections once. Until it has run,
 * every name lookup falls back to the blue pin or to the caller's default, and every id lookup
 * returns "pinblue". All state is static, so each caller shares the same maps.
 */
package obbenex.com;

import java.util.ArrayList;
import java.util.HashMap;

public class IconRegistry
{
	private static HashMap<Integer,String>	m_id2name					= new HashMap<Integer,String>();
	private static HashMap<String,Integer>	m_name2id					= new HashMap<String,Integer>();
	/**
	 * Selectable ids in registration order; getCircleIds returns this list object itself, so a
	 * caller that changes it changes the registry.
	 */
	private static ArrayList<Integer>		m_selectableIds				= new ArrayList<Integer>();
	
	/**
	 * Writes both directions. A name added twice would point m_name2id at the later id, while both
	 * ids keep their entry in m_id2name.
	 */
	private static void Add(int id, String name, boolean makeSelectable)
	{
		m_id2name.put(id,name);
		m_name2id.put(name, Integer.valueOf(id));
		if (makeSelectable)
		{
			m_selectableIds.add(Integer.valueOf(id));
		}		
	}
	
	public static void registerIcons()
	{
		// Filling only when empty makes repeated registerIcons calls harmless; the maps are static and not
		// synchronized.
		if (0 == m_id2name.size())
		{
			// These first fifteen entries can be resolved by name or id but are not offered for
			// selection.
			Add(R.drawable.google, "google", false);
			Add(R.drawable.googlebusiness, "googlebusiness", false);
			Add(R.drawable.panoramio, "panoramio", false);
			Add(R.drawable.wikipedia, "wikipedia", false);
			Add(R.drawable.yahoo, "yahoo", false);
			Add(R.drawable.yahoobusiness, "yahoobusiness", false);
			Add(R.drawable.gpsies, "gpsies", false);
			Add(R.drawable.cachetype2, "cachetype2", false);
			Add(R.drawable.cachetype3, "cachetype3", false);
			Add(R.drawable.cachetype4, "cachetype4", false);
			Add(R.drawable.cachetype5, "cachetype5", false);
			Add(R.drawable.cachetype6, "cachetype6", false);
			Add(R.drawable.cachetype7, "cachetype7", false);
			Add(R.drawable.cachetype8, "cachetype8", false);
			Add(R.drawable.cachetype9, "cachetype9", false);

			// The remaining twenty-two entries are selectable, and their order here is the order
			// getCircleIds returns.
			Add(R.drawable.xcirclered,
					"circlered", true);
			Add(R.drawable.xcirclegreen,
					"circlegreen", true);
			Add(R.drawable.xcircleblue,
					"circleblue", true);
			Add(R.drawable.xcircleyellow,
					"circleyellow", true);
			Add(R.drawable.xpinred,
					"pinred", true);
			Add(R.drawable.xpingreen,
					"pingreen", true);
			Add(R.drawable.xpinblue,
					"pinblue", true);
			Add(R.drawable.xpinyellow,
					"pinyellow", true);
			Add(R.drawable.xflagred,
					"flagred", true);
			Add(R.drawable.xflaggreen,
					"flaggreen", true);
			Add(R.drawable.xflagblue,
					"flagblue", true);
			Add(R.drawable.xflagwhite,
					"flagwhite", true);
			Add(R.drawable.xcircle0,
					"circle0", true);
			Add(R.drawable.xcircle1,
					"circle1", true);
			Add(R.drawable.xcircle2,
					"circle2", true);
			Add(R.drawable.xcircle3,
					"circle3", true);
			Add(R.drawable.xcircle4,
					"circle4", true);
			Add(R.drawable.xcircle5,
					"circle5", true);
			Add(R.drawable.xcircle6,
					"circle6", true);
			Add(R.drawable.xcircle7,
					"circle7", true);
			Add(R.drawable.xcircle8,
					"circle8", true);
			Add(R.drawable.xcircle9,
					"circle9", true);
		}
	}
	
	public static String getIconName(int resourceID)
	{
		// Unknown ids fall back to "pinblue", matching the default id in getIconId(String).
		return (m_id2name.containsKey(resourceID)) 
		               ? m_id2name.get(resourceID) 
		               : "pinblue";
	}
	
	public static int getIconId(String name)
	{
		// Any name not registered gives the blue pin's id, so the id side falls back to the same
		// icon as getIconName.
		return (m_name2id.containsKey(name)) 
	               ? m_name2id.get(name).intValue() 
	               : R.drawable.xpinblue;
	}

	public static int getIconId(String name, int defaultID)
	{
		// Returns defaultID for any unregistered name, including every name before registerIcons
		// has run.
		return (m_name2id.containsKey(name)) 
	               ? m_name2id.get(name).intValue() 
	               : defaultID;
	}

	public static ArrayList<Integer> getCircleIds()
	{
		return m_selectableIds;
	}
	
}
