/*
 * Holds the user's chosen display units as static indices into fixed tables and turns internal
 * values (meters, meters per second, epoch milliseconds, seconds) into text, and typed numbers
 * back into meters. init loads the indices from MySettings and derives the pole interval; each Set
 * method stores one index and saves it back. Speed, distance and altitude text is produced by the
 * UnitConversion subclass at the chosen index; altitude uses the distance table with its own
 * index. Methods named Get clear the buffer before writing, while Cat methods append. The number
 * and date formatters are static instances shared by every call, and the library does not
 * synchronize them.
 */
package obbenex.utils;

import android.location.Location;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Unit
{
	/**
	 * Position in m_unitSpeedTypes; it is zero (m/s) until init runs.
	 */
	private static int m_unitSpeedIndex;
	/**
	 * Kept in the current distance unit, not meters, and converted only when used, so changing the
	 * distance unit changes how many meters it stands for.
	 */
	private static float m_paceDistance;
	/**
	 * In meters; zero until init or SetUnitDistanceIndex calls updatePoleInterval.
	 */
	private static float m_poleInterval;
	private static int m_unitDistanceIndex;
	/**
	 * Altitude indexes the same table as distance, so both ranges are the positions of
	 * m_unitDistanceTypes.
	 */
	private static int m_unitAltitudeIndex;
	/**
	 * Positions 0 to 2 try an OS grid reference first and 3 to 5 never do; the index modulo 3
	 * picks the Location.convert format.
	 */
	private static int m_unitCoordinateIndex;
	
	/**
	 * Only used to build the menu labels that show each coordinate format.
	 */
	private static final double m_coordinateExample = 5.12345;

	/**
	 * Used for values of 100 or more in the current unit, whatever finer format that unit names.
	 */
	private static final DecimalFormat m_decimalFormat0 = new DecimalFormat("0");
	private static final DecimalFormat m_decimalFormat1 = new DecimalFormat("0.0");
	private static final DecimalFormat m_decimalFormat2 = new DecimalFormat("0.00");
	private static final DecimalFormat m_decimalFormat3 = new DecimalFormat("0.000");
	/**
	 * Pads hours, minutes and seconds to two digits in CatTimeText.
	 */
	private static final DecimalFormat m_decimalFormat00 = new DecimalFormat("00");
	private static final DecimalFormat m_decimalFormat000 = new DecimalFormat("000");

	/**
	 * These format in the device's default time zone.
	 */
	private static final Format m_dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
	private static final Format m_datetimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final Format m_timeFormatter = new SimpleDateFormat("HH:mm:ss");
	/**
	 * Needed only because the appending form of Format.format takes a FieldPosition.
	 */
	private static final FieldPosition m_fieldPosistion = new FieldPosition(0);

	// factors convert from meters per second
	private static final UnitConversion[] m_unitSpeedTypes = new UnitConversion[] { new LinearConversion("meters per sec", "m/s", 1.0f, m_decimalFormat1),
			new LinearConversion("miles per hour", "mph", 2.2369363f, m_decimalFormat1),
			new LinearConversion("km per hour", "kmh", 3.6f, m_decimalFormat1), new LinearConversion("knots", "kts", 1.9438444f, m_decimalFormat1) };

	// factors convert from meters
	private static final UnitConversion[] m_unitDistanceTypes = new UnitConversion[] { new MetricDistanceConversion(), new UKDistanceConversion(),
			new USDistanceConversion(), new LinearConversion("cables", "cb", 0.004556722f, m_decimalFormat3),
			new LinearConversion("chains, surveyor's", "ch", 0.049709696f, m_decimalFormat2),
			new LinearConversion("fathoms", "f", 0.54680663f, m_decimalFormat1), 
			new LinearConversion("feet", "ft", 3.28084f, m_decimalFormat0),
			new LinearConversion("furlongs", "fu", 0.0049709696f, m_decimalFormat3), 
			new LinearConversion("hands, height of horse", "h", 9.84252f, m_decimalFormat0), 
			new LinearConversion("inches", "\"", 39.37008f, m_decimalFormat0),
			new LinearConversion("kilometers", "km", 0.001f, m_decimalFormat3),
			new LinearConversion("leagues, nautical", "l", 0.00017987062f, m_decimalFormat3),
			new LinearConversion("leagues, statute", "l", 0.00020712372f, m_decimalFormat3),
			new LinearConversion("links, surveyor's", "li", 4.9709697f, m_decimalFormat0),
			new LinearConversion("meters", "m", 1.0f, m_decimalFormat1), 
			new LinearConversion("miles, nautical", "nm", 0.0005399568f, m_decimalFormat3),
			new LinearConversion("miles, statute", "mi", 0.0006213712f, m_decimalFormat3),
			new LinearConversion("paces", "p", 1.312336f, m_decimalFormat0),
			new LinearConversion("rods", "rd", 0.19883879f, m_decimalFormat1), 
			new LinearConversion("yards", "ya", 1.0936133f, m_decimalFormat0), };

	// the first three also try an OS grid reference
	private static final String[] m_unitCoordinateTypes = new String[] {
			Location.convert(m_coordinateExample, 0) + " + OS Grid ref",
			Location.convert(m_coordinateExample, 1) + " + OS Grid ref",
			Location.convert(m_coordinateExample, 2) + " + OS Grid ref",
			Location.convert(m_coordinateExample, 0),
			Location.convert(m_coordinateExample, 1),
			Location.convert(m_coordinateExample, 2) };

	/**
	 * Builds menu labels in table order, so a label's position equals the index that Set methods
	 * store.
	 */
	private static String[] ToStringArray(UnitConversion[] arr)
	{
		final String[] result = new String[arr.length];

		for (int n = 0; n < arr.length; n++)
		{
			final UnitConversion conv = arr[n];
			result[n] = conv.GetName();
		}

		return result;
	}

	/**
	 * Must run before any formatting that relies on saved choices.
	 */
	public static void init()
	{
		m_unitSpeedIndex = MySettings.GetUnitSpeedIndex();
		m_paceDistance = MySettings.GetUnitPaceDistance();
		m_unitDistanceIndex = MySettings.GetUnitDistanceIndex();
		m_unitAltitudeIndex = MySettings.GetUnitAltitudeIndex();
		m_unitCoordinateIndex = MySettings.GetUnitCoordinateIndex();
		// Runs after the distance index is loaded, because the interval is worked out in that
		// unit.
		updatePoleInterval();
	}

	// pole interval is the smallest power of ten, in the current pole unit, not below 99 meters
	private static void updatePoleInterval()
	{
		// Metric: 99 m gives 99, and the loop stops at 100, so the interval is 100 m. UK or US use
		// miles here: 0.0615 mi stops at 0.1 mi, about 160.9 m. Feet: 324.8 ft stops at 1000 ft,
		// about 304.8 m.
		float distanceInCurrentUnit = GetDistanceValuePoles(99.0f);
		float poleIntervalInCurrentUnit = 0.0001f;
		while (poleIntervalInCurrentUnit < distanceInCurrentUnit)
		{
			poleIntervalInCurrentUnit *= 10.0f;
		}
		m_poleInterval = GetDistanceToMetersPoles(poleIntervalInCurrentUnit);
	}

	/* speeds */

	public static int GetUnitSpeedIndex()
	{
		return m_unitSpeedIndex;
	}

	public static void SetUnitSpeedIndex(int index)
	{
		// Speed has no derived state, so nothing is recomputed after saving.
		m_unitSpeedIndex = index;
		MySettings.SetUnitSpeedIndex(m_unitSpeedIndex);
	}

	public static String[] GetSpeedUnits()
	{
		return ToStringArray(m_unitSpeedTypes);
	}

	public static String GetSpeedUnit()
	{
		// Returns a label such as "km per hour (kmh)".
		return m_unitSpeedTypes[m_unitSpeedIndex].GetName();
	}

	// string speed
	public static void GetSpeedText(float f, final StringBuffer sb)
	{
		m_unitSpeedTypes[m_unitSpeedIndex].GetText(f, sb);
	}

	// string speed
	public static String GetSpeedText(float f)
	{
		return m_unitSpeedTypes[m_unitSpeedIndex].GetText(f);
	}

	// append string speed
	public static void CatSpeedText(float f, final StringBuffer sb)
	{
		m_unitSpeedTypes[m_unitSpeedIndex].CatText(f, sb);
	}

	// string speed without conversion
	public static void GetSpeedTextNoConvert(float f, final StringBuffer sb)
	{
		// Treats f as already in the chosen unit and only formats it with the unit's abbreviation.
		m_unitSpeedTypes[m_unitSpeedIndex].GetTextNoConvert(f, sb);
	}

	// value in current unit from meters per second
	public static float GetSpeedValue(float f)
	{
		// For example, 10 m/s with mph selected gives about 22.37.
		return m_unitSpeedTypes[m_unitSpeedIndex].GetValue(f);
	}
	
	public static float GetPoleInterval()
	{
		return m_poleInterval;
	}

	public static float GetPaceDistance()
	{
		return m_paceDistance;
	}

	public static void SetPaceDistance(float f)
	{
		m_paceDistance = f;
		MySettings.SetUnitPaceDistance(m_paceDistance);
	}

	/**
	 * Example: metric with a pace distance of 1000 gives 1000 m, written as the time-per text, a
	 * space, then "1.0km".
	 */
	public static void GetPaceUnit(final StringBuffer sb)
	{
		sb.setLength(0);

		sb.append(Language.S_TimePer());
		sb.append(" ");

		CatDistanceText(GetDistanceToMeters(m_paceDistance), sb);
	}

	// sb will give time per pace distance
	public static void GetPaceTextForSpeed(float speed, final StringBuffer sb)
	{
		// Meters divided by meters per second gives seconds, truncated. At 4 m/s over 1000 m this
		// is 250 s, shown as "00:04:10". A speed of zero gives positive infinity, which the cast
		// turns into Long.MAX_VALUE, shown as "∞".
		long time = (long) (Unit.GetDistanceToMeters(m_paceDistance) / speed);
		GetTimeText(time, sb);
	}

	/* distances */

	public static int GetUnitDistanceIndex()
	{
		return m_unitDistanceIndex;
	}

	public static void SetUnitDistanceIndex(int index)
	{
		m_unitDistanceIndex = index;
		MySettings.SetUnitDistanceIndex(m_unitDistanceIndex);
		// The pole interval depends on the distance unit, so it must be recomputed after every
		// change.
		updatePoleInterval();
	}

	public static String[] GetDistanceUnits()
	{
		return ToStringArray(m_unitDistanceTypes);
	}

	public static String GetDistanceUnit()
	{
		return m_unitDistanceTypes[m_unitDistanceIndex].GetName();
	}

	// string distance
	public static void GetDistanceText(float f, final StringBuffer sb)
	{
		m_unitDistanceTypes[m_unitDistanceIndex].GetText(f, sb);
	}

	// append string distance
	public static void CatDistanceText(float f, final StringBuffer sb)
	{
		m_unitDistanceTypes[m_unitDistanceIndex].CatText(f, sb);
	}

	public static String GetDistanceParseUnit()
	{
		// Names the single unit that ParseDistanceText expects: meters, yards or feet for the
		// three composite systems, and the full name for the others.
		return m_unitDistanceTypes[m_unitDistanceIndex].GetParseUnit();
	}
	
	public static float ParseDistanceText(final String txt)
	{
		// The text must be a plain number in the parse unit. Float.parseFloat throws
		// NumberFormatException on other text and NullPointerException on null. The result is in
		// meters.
		return m_unitDistanceTypes[m_unitDistanceIndex].ParseText(txt);
	}
	
	// value in current units 
	public static float GetDistanceValue(float f)
	{
		return m_unitDistanceTypes[m_unitDistanceIndex].GetValue(f);
	}
	
	public static float GetDistanceToMeters(float f)
	{
		return m_unitDistanceTypes[m_unitDistanceIndex].ToMeters(f);
	}

	// value in current units 
	public static float GetDistanceValuePoles(float f)
	{
		// Uses the pole unit, which for UK and US is miles rather than the yards or feet used by
		// GetDistanceValue.
		return m_unitDistanceTypes[m_unitDistanceIndex].GetValuePoles(f);
	}
	
	public static float GetDistanceToMetersPoles(float f)
	{
		return m_unitDistanceTypes[m_unitDistanceIndex].ToMetersPoles(f);
	}
	
	// string distance without conversion
	public static void GetDistanceTextNoConvert(float f, final StringBuffer sb)
	{
		m_unitDistanceTypes[m_unitDistanceIndex].GetTextNoConvert(f, sb);
	}

	/* altitudes at the mo this is just distance */

	public static int GetUnitAltitudeIndex()
	{
		return m_unitAltitudeIndex;
	}

	public static void SetUnitAltitudeIndex(int index)
	{
		m_unitAltitudeIndex = index;
		MySettings.SetUnitAltitudeIndex(m_unitAltitudeIndex);
	}

	public static String[] GetAltitudeUnits()
	{
		// Same list as distance, so altitude indices line up with distance indices.
		return ToStringArray(m_unitDistanceTypes);
	}

	public static String GetAltitudeUnit()
	{
		return m_unitDistanceTypes[m_unitAltitudeIndex].GetName();
	}

	// string alt
	public static void GetAltitudeText(float f, final StringBuffer sb)
	{
		m_unitDistanceTypes[m_unitAltitudeIndex].GetText(f, sb);
	}

	// string alt
	public static String GetAltitudeText(float f)
	{
		return m_unitDistanceTypes[m_unitAltitudeIndex].GetText(f);
	}

	// append string alt
	public static void CatAltitudeText(float f, final StringBuffer sb)
	{
		m_unitDistanceTypes[m_unitAltitudeIndex].CatText(f, sb);
	}

	public static void GetAltitudeTextNoConvert(float f, final StringBuffer sb)
	{
		m_unitDistanceTypes[m_unitAltitudeIndex].GetTextNoConvert(f, sb);
	}

	public static String GetAltitudeParseUnit()
	{
		return m_unitDistanceTypes[m_unitAltitudeIndex].GetParseUnit();
	}
	
	public static float ParseAltitudeText(final String txt)
	{
		return m_unitDistanceTypes[m_unitAltitudeIndex].ParseText(txt);
	}

	// value in current units 
	public static float GetAltitudeValue(float f)
	{
		return m_unitDistanceTypes[m_unitAltitudeIndex].GetValue(f);
	}
	
	/* gforces */

	public static void GetGForceText(float f, final StringBuffer sb)
	{
		sb.setLength(0);
		// One decimal then "G", for example 1.46 gives "1.5G".
		sb.append(m_decimalFormat1.format(f));
		sb.append("G");
	}

	/* angles */

	public static void GetAngleText(float f, final StringBuffer sb)
	{
		sb.setLength(0);
		sb.append(m_decimalFormat1.format(f));
		sb.append("°");
	}

	// append string angle
	public static void CatAngleText(float f, final StringBuffer sb)
	{
		// Appends without clearing, unlike GetAngleText.
		sb.append(m_decimalFormat1.format(f));
		sb.append("°");
	}

	public static void GetSlopeText(float f, final StringBuffer sb)
	{
		sb.setLength(0);
		sb.append(m_decimalFormat1.format(f));
		// The value is written as is with a percent sign; no scaling by 100 happens here.
		sb.append('%');
	}

	/* coordinates */
	public static int GetUnitCoordinateIndex()
	{
		return m_unitCoordinateIndex;
	}

	public static void SetUnitCoordinateIndex(int index)
	{
		m_unitCoordinateIndex = index;
		MySettings.SetUnitCoordinateIndex(m_unitCoordinateIndex);
	}

	public static String[] GetCoordinateUnits()
	{
		// Returns the table itself, so a caller that writes into it changes the labels for every
		// later call.
		return m_unitCoordinateTypes;
	}

	public static String GetCoordinateUnit()
	{
		return m_unitCoordinateTypes[m_unitCoordinateIndex];
	}

	public static void GetCoordinatesText(double latitude, double longitude, final StringBuffer sbLat, final StringBuffer sbLon)
	{
		sbLat.setLength(0);
		sbLon.setLength(0);

		// With an OS grid result sbLon stays empty, so callers must allow for a blank longitude.
		CatCoordinatesText(latitude, longitude, sbLat, sbLon);
	}

	private static void CatCoordinatesText(double latitude, double longitude, final StringBuffer sbLat, final StringBuffer sbLon)
	{
		boolean done = false;

		// the first three choices try an OS grid reference
		if (m_unitCoordinateIndex / 3 == 0)
		{
			String coosOSGB = OSGB.WGS84ToOSGB(latitude, longitude);
			// A null result means no grid reference, and the code falls back to the plain format
			// below.
			if (coosOSGB != null)
			{
				sbLat.append(coosOSGB);
				done = true;
			}
		}

		if (!done)
		{
			// For example index 4 skips the grid attempt and uses format 1, degrees and minutes.
			final int coordinateIndex = m_unitCoordinateIndex % 3;
			sbLat.append(Location.convert(latitude, coordinateIndex));
			sbLon.append(Location.convert(longitude, coordinateIndex));
		}
	}

	/* dates, no unit menu */

	public static void GetDateText(Date date, final StringBuffer sb)
	{
		sb.setLength(0);
		m_dateFormatter.format(date, sb, m_fieldPosistion);
	}

	public static void GetDateText(long date, final StringBuffer sb)
	{
		sb.setLength(0);
		// Boxing is needed because Format.format takes an Object; SimpleDateFormat treats a Number
		// as epoch milliseconds.
		m_dateFormatter.format(Long.valueOf(date), sb, m_fieldPosistion);
	}

	public static void CatDateText(long date, final StringBuffer sb)
	{
		// Appends without clearing the buffer.
		m_dateFormatter.format(Long.valueOf(date), sb, m_fieldPosistion);
	}

	public static String GetDateText(long date)
	{
		return m_dateFormatter.format(Long.valueOf(date));
	}

	public static void GetDateTimeText(Date date, final StringBuffer sb)
	{
		GetDateTimeText(date.getTime(), sb);
	}

	public static void GetDateTimeText(long date, final StringBuffer sb)
	{
		sb.setLength(0);

		// Zero is shown as "?"; the date-only methods have no such case and would format it as a
		// real date.
		if (0 == date)
			sb.append("?");
		else
			m_datetimeFormatter.format(Long.valueOf(date), sb, m_fieldPosistion);
	}

	public static String GetDateTimeText(long date)
	{
		// -1 marks an error
		if (-1 == date)
			return Language.S_Error();

		if (0 == date)
			return "?";
		return m_datetimeFormatter.format(Long.valueOf(date));
	}

	public static void GetTimeOnlyText(long date, final StringBuffer sb)
	{
		sb.setLength(0);

		m_timeFormatter.format(Long.valueOf(date), sb, m_fieldPosistion);
	}

	public static void GetOptionalDateTimeText(long date, final StringBuffer sb)
	{
		Date d = new Date(date);
		Date today = new Date(System.currentTimeMillis());

		// Compares year, month and day of month in the default time zone, so a time from today
		// shows only "HH:mm:ss".
		if (d.getYear() == today.getYear() && d.getMonth() == today.getMonth() && d.getDate() == today.getDate())
			GetTimeOnlyText(date, sb);
		else
			GetDateTimeText(date, sb);
	}

	public static String GetDateTimeNowText()
	{
		return m_datetimeFormatter.format(Long.valueOf(System.currentTimeMillis()));
	}

	public static void GetDateTimeNowText(final StringBuffer sb)
	{
		// Appends to sb without clearing it, unlike the other Get methods that take a buffer.
		m_datetimeFormatter.format(Long.valueOf(System.currentTimeMillis()), sb, m_fieldPosistion);
	}

	/* accuracy and times */

	public static void GetAccuracyText(float f, final StringBuffer sb)
	{
		// Zero accuracy is treated as unknown.
		if (0 == f)
		{
			sb.setLength(0);
			sb.append("?");
		}
		else
			GetDistanceText(f, sb);
	}

	/**
	 * The value is in seconds, not milliseconds.
	 */
	public static String GetTimeText(long l)
	{
		final StringBuffer sb = new StringBuffer(32);
		CatTimeText(l, sb);
		return sb.toString();
	}
	
	public static void CatTimeText(long l, final StringBuffer sb)
	{
		// Long.MAX_VALUE is what GetPaceTextForSpeed produces for zero speed.
		if (Long.MAX_VALUE == l)
		{
			sb.append("∞");
		}
		else if (0 == l)
			sb.append("?");
		else if (l <= 86400)
		{
			// Example: 3725 gives s = 5, l1 = 62, m = 2, h = 1, written "01:02:05"; exactly 86400
			// still takes this branch and shows "24:00:00".
			long s = l % 60;
			long l1 = l / 60;

			long m = l1 % 60;
			long h = l1 / 60;

			sb.append(m_decimalFormat00.format(h));
			sb.append(':');
			sb.append(m_decimalFormat00.format(m));
			sb.append(':');
			sb.append(m_decimalFormat00.format(s));
		}
		else
		{
			// more than a day
			float days = l / (24.0f * 60.0f * 60.0f);
			// This branch clears the buffer, so text already there is lost even when called as an
			// append; 90000 s becomes "1.0 d".
			sb.setLength(0);
			sb.append(m_decimalFormat1.format(days));
			sb.append(" d");
		}
	}

	public static void GetTimeText(long l, final StringBuffer sb)
	{
		sb.setLength(0);
		CatTimeText(l, sb);
	}

	public static void GetTimeText(float f, final StringBuffer sb)
	{
		// The cast truncates toward zero, so 59.9 s shows as "00:00:59".
		long l = (long) f;
		GetTimeText(l, sb);
	}

	// converts from meters (or meters per second) to a unit and back, poles may use a different unit
	private static abstract class UnitConversion
	{
		/**
		 * Appended after the number by subclasses, so it is the unit suffix seen in output.
		 */
		protected final String m_abbreviation;
		private final String m_description;

		public UnitConversion(String description, String abbreviation)
		{
			m_description = description;
			m_abbreviation = abbreviation;
		}

		public String GetName()
		{
			// Gives labels like "knots (kts)", used for both menus and unit headings.
			return m_description + " (" + m_abbreviation + ")";
		}

		// distance may have several
		public String GetParseUnit()
		{
			return m_description;
		}

		/**
		 * GetValue and ToMeters are inverses; the pole pair may use a different unit from them.
		 */
		public abstract float GetValue(float meters);

		public abstract float ToMeters(float value);

		public abstract float GetValuePoles(float meters);

		public abstract float ToMetersPoles(float value);

		public abstract void CatTextNoConvert(float meters, final StringBuffer sb);

		public abstract void CatText(float meters, final StringBuffer sb);

		public abstract float ParseText(final String text);

		public final String GetText(float f)
		{
			final StringBuffer sb = new StringBuffer(32);
			GetText(f, sb);
			return sb.toString();
		}

		/**
		 * Clears first so the buffer holds only this value.
		 */
		public final void GetText(float f, final StringBuffer sb)
		{
			sb.setLength(0);
			CatText(f, sb);
		}

		public final void GetTextNoConvert(float f, final StringBuffer sb)
		{
			sb.setLength(0);
			CatTextNoConvert(f, sb);
		}
	}

	/**
	 * The factor is units per meter, so GetValue multiplies and ToMeters divides; every factor in
	 * the tables is nonzero.
	 */
	private static class LinearConversion extends UnitConversion
	{
		private final float m_conversionFactor;
		private final DecimalFormat m_format;

		public LinearConversion(String description, String abbreviation, float conversionFactor, DecimalFormat format)
		{
			super(description, abbreviation);
			m_conversionFactor = conversionFactor;
			m_format = format;
		}

		public float GetValue(float f)
		{
			return m_conversionFactor * f;
		}

		public float ToMeters(float value)
		{
			return value / m_conversionFactor;
		}

		public float GetValuePoles(float f)
		{
			return m_conversionFactor * f;
		}

		public float ToMetersPoles(float value)
		{
			return value / m_conversionFactor;
		}

		public void CatTextNoConvert(float meters, final StringBuffer sb)
		{
			// The value is already in this unit, so it is not multiplied by the factor.
			if (meters < 100.0f)
				sb.append(m_format.format(meters));
			else
				sb.append(m_decimalFormat0.format(meters));

			sb.append(m_abbreviation);
		}

		public void CatText(float meters, final StringBuffer sb)
		{
			final float f = GetValue(meters);
			// Below 100 the unit's own format applies, above that whole numbers: with kilometers
			// 50000 m gives "50.000km" and 150000 m gives "150km".
			if (f < 100.0f)
				sb.append(m_format.format(f));
			else
				sb.append(m_decimalFormat0.format(f));

			sb.append(m_abbreviation);
		}

		public float ParseText(final String text)
		{
			// Parse failures throw from Float.parseFloat, as in the other ParseText methods.
			final float f = Float.parseFloat(text);
			return ToMeters(f);
		}
	}

	// distance is special
	private static class MetricDistanceConversion extends UnitConversion
	{
		public MetricDistanceConversion()
		{
			super("metric", "km,m");
		}

		// distance may have several
		@Override
		public String GetParseUnit()
		{
			// Values are typed in meters even though output may switch to kilometers.
			return "meters";
		}

		public float GetValue(float f)
		{
			// Meters are the internal unit, so all four conversions return their input.
			return f;
		}

		public float ToMeters(float value)
		{
			return value;
		}

		public float GetValuePoles(float f)
		{
			return f;
		}

		public float ToMetersPoles(float value)
		{
			return value;
		}

		public void CatTextNoConvert(float meters, final StringBuffer sb)
		{
			sb.append(m_decimalFormat1.format(meters));
			sb.append("m");
		}

		public void CatText(float meters, final StringBuffer sb)
		{
			// 150000 m gives "150km", 1500 m gives "1.5km", 250 m gives "250m" and 3.27 m gives
			// "3.3m".
			if (100000.0f <= meters)
			{
				sb.append(m_decimalFormat0.format(meters / 1000.0f));
				sb.append("km");
			}
			else if (999.0f <= meters)
			{
				sb.append(m_decimalFormat1.format(meters / 1000.0f));
				sb.append("km");
			}
			else if (10.0f <= meters)
			{
				sb.append(m_decimalFormat0.format(meters));
				sb.append("m");
			}
			else
			{
				sb.append(m_decimalFormat1.format(meters));
				sb.append("m");
			}
		}

		public float ParseText(final String text)
		{
			final float f = Float.parseFloat(text);
			return ToMeters(f);
		}
	}

	// UK distance or imperial
	private static class UKDistanceConversion extends UnitConversion
	{
		public UKDistanceConversion()
		{
			super("UK", "mile,yard,foot,inch");
		}

		// distance may have several per unit
		@Override
		public String GetParseUnit()
		{
			// Yards are the parse unit, matching GetValue and ToMeters, while poles use miles.
			return "yards";
		}

		public float GetValue(float f)
		{
			// Yards per meter.
			return 1.0936133f * f;
		}

		public float ToMeters(float value)
		{
			return value / 1.0936133f;
		}

		public float GetValuePoles(float f)
		{
			// Miles per meter, so poles count in miles.
			return 0.0006213712f * f;
		}

		public float ToMetersPoles(float value)
		{
			return value / 0.0006213712f;
		}

		public void CatTextNoConvert(float meters, final StringBuffer sb)
		{
			sb.append(m_decimalFormat1.format(meters));
			// The value is taken as already in yards.
			sb.append("ya");
		}

		public void CatText(float meters, final StringBuffer sb)
		{
			float miles = meters / 1609.344f;
			// Zero is caught here so it shows "0mi" instead of dropping down to smaller units.
			if (100.0f <= miles || 0.0f == miles)
			{
				sb.append(m_decimalFormat0.format(miles));
				sb.append("mi");
			}
			else if (1.0f <= miles)
			{
				sb.append(m_decimalFormat1.format(miles));
				sb.append("mi");
			}
			else
			{
				// Under a mile the text falls through yards, feet and inches. Example: 800 m is
				// 0.497 mi, which is 875 yards, giving "875ya"; 0.5 m gives 1.64 feet, shown as
				// "2ft".
				float yards = miles * 1760.0f;
				if (1.0f <= yards || 0.0f == yards)
				{
					sb.append(m_decimalFormat0.format(yards));
					sb.append("ya");
				}
				else
				{
					float feet = yards * 3.0f;
					if (1.0f <= feet)
					{
						sb.append(m_decimalFormat0.format(feet));
						sb.append("ft");
					}
					else
					{
						float inches = feet * 12.0f;
						sb.append(m_decimalFormat0.format(inches));
						sb.append("\"");
					}
				}
			}
		}

		public float ParseText(final String text)
		{
			final float f = Float.parseFloat(text);
			return ToMeters(f);
		}
	}

	// US distance or imperial
	private static class USDistanceConversion extends UnitConversion
	{
		public USDistanceConversion()
		{
			super("US", "mile,foot,inch");
		}

		// distance may have several per unit
		@Override
		public String GetParseUnit()
		{
			// Feet are the parse unit, matching GetValue and ToMeters, while poles use miles.
			return "feet";
		}

		public float GetValue(float f)
		{
			// Feet per meter.
			return 3.28084f * f;
		}

		public float ToMeters(float value)
		{
			return value / 3.28084f;
		}

		public float GetValuePoles(float f)
		{
			// Miles per meter, so poles count in miles, as with UK.
			return 0.0006213712f * f;
		}

		public float ToMetersPoles(float value)
		{
			return value / 0.0006213712f;
		}

		public void CatTextNoConvert(float meters, final StringBuffer sb)
		{
			sb.append(m_decimalFormat1.format(meters));
			// The value is taken as already in feet.
			sb.append("ft");
		}

		public void CatText(float meters, final StringBuffer sb)
		{
			float miles = meters / 1609.344f;
			if (100.0f <= miles || 0.0f == miles)
			{
				sb.append(m_decimalFormat0.format(miles));
				sb.append("mi");
			}
			else if (1.0f <= miles)
			{
				sb.append(m_decimalFormat1.format(miles));
				sb.append("mi");
			}
			else if (0.1f <= miles)
			{
				sb.append(m_decimalFormat2.format(miles));
				sb.append("mi");
			}
			else
			{
				// Below 0.1 mi (about 161 m) the text drops to feet: 100 m is 0.0621 mi, which is
				// 328 feet, giving "328ft".
				float feet = miles * 5280.0f;
				if (1.0f <= feet)
				{
					sb.append(m_decimalFormat0.format(feet));
					sb.append("ft");
				}
				else
				{
					float inches = feet * 12.0f;
					sb.append(m_decimalFormat0.format(inches));
					sb.append("\"");
				}
			}
		}

		public float ParseText(final String text)
		{
			final float f = Float.parseFloat(text);
			return ToMeters(f);
		}
	}
}
