/*
 * Turns raw measurements (meters, meters per second, seconds, epoch milliseconds, latitude and
 * longitude) into display strings in units the user has picked. It also converts and parses values
 * between those units and meters. Static indices select entries from the speed and distance unit
 * tables. loadSettings fills these indices and the pace reference distance from Settings2, and
 * each setter writes its value back there. Most write methods clear the caller's StringBuffer
 * before filling it, while append methods add to its end, so one buffer can be reused across
 * calls.
 */
package obbenex.core;

import android.location.Location;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class/object for formatting values in various units.
 */
public class UnitFormat {
	/**
	 * Shared formatters: "0" rounds to a whole number, "0.0" to "0.000" keep fixed decimals, and
	 * "00" and "000" pad with leading zeros, so 5 becomes "05".
	 */
	private static final DecimalFormat wholeFormat = new DecimalFormat( "0"); //$NON-NLS-1$
	private static final DecimalFormat oneDecimalFormat = new DecimalFormat( "0.0"); //$NON-NLS-1$
	private static final DecimalFormat twoDecimalFormat = new DecimalFormat( "0.00"); //$NON-NLS-1$
	private static final DecimalFormat threeDecimalFormat = new DecimalFormat( "0.000"); //$NON-NLS-1$
	private static final DecimalFormat twoDigitFormat = new DecimalFormat( "00"); //$NON-NLS-1$
	private static final DecimalFormat threeDigitFormat = new DecimalFormat( "000"); //$NON-NLS-1$
	/**
	 * Patterns use the 24-hour clock; long timestamps passed to these formats are read by
	 * DateFormat as epoch milliseconds.
	 */
	private static final Format dateFormat = new SimpleDateFormat( "yyyy-MM-dd");
	private static final Format dateTimeFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
	private static final Format timeFormat = new SimpleDateFormat( "HH:mm:ss");
	/**
	 * Needed by the Format.format overload that appends into a StringBuffer; the offsets it
	 * records are not read here.
	 */
	private static final FieldPosition zeroFieldPosition = new FieldPosition( 0);

	// in meters per second
	private static final Unit speedUnits[] = {
		new ScaledUnit( "meters per sec", "m/s", 1.0f, oneDecimalFormat),
		new ScaledUnit( "miles per hour", "mph", 2.2369363f, oneDecimalFormat),
		new ScaledUnit( "km per hour", "kmh", 3.6f, oneDecimalFormat),
		new ScaledUnit( "knots", "kts", 1.9438444f, oneDecimalFormat)
	};
	
	// in meters
	private static final Unit distanceUnits[] = {
		new MetricUnits(),
		new UkUnits(),
		new UsUnits(),
		new ScaledUnit( "cables", "cb", 0.004556722f, threeDecimalFormat),
		new ScaledUnit( "chains, surveyor's", "ch", 0.049709696f, twoDecimalFormat),
		new ScaledUnit( "fathoms", "f", 0.54680663f, oneDecimalFormat),
		new ScaledUnit( "feet", "ft", 3.28084f, wholeFormat),
		new ScaledUnit( "furlongs", "fu", 0.0049709696f, threeDecimalFormat),
		new ScaledUnit( "hands, height of horse", "h", 9.84252f, wholeFormat),
		new ScaledUnit( "inches", "\"", 39.37008f, wholeFormat),
		new ScaledUnit( "kilometers", "km", 0.001f, threeDecimalFormat),
		new ScaledUnit( "leagues, nautical", "l", 0.00017987062f, threeDecimalFormat),
		new ScaledUnit( "leagues, statute", "l", 0.00020712372f, threeDecimalFormat),
		new ScaledUnit( "links, surveyor's", "li", 4.9709697f, wholeFormat),
		new ScaledUnit( "meters", "m", 1.0f, oneDecimalFormat),
		new ScaledUnit( "miles, nautical", "nm", 0.0005399568f, threeDecimalFormat),
		new ScaledUnit( "miles, statute", "mi", 0.0006213712f, threeDecimalFormat),
		new ScaledUnit( "paces", "p", 1.312336f, wholeFormat),
		new ScaledUnit( "rods", "rd", 0.19883879f, oneDecimalFormat),
		new ScaledUnit( "yards", "ya", 1.0936133f, wholeFormat)
	};

	/**
	 * Labels in index order: indices 0 to 2 show a sample value in Location's degrees, minutes and
	 * seconds formats with a grid reference, and indices 3 to 5 show the same formats without one,
	 * matching the /3 and %3 arithmetic in writeCoordinates.
	 */
	private static final String[] coordFormats = new String[] {
			Location.convert( 5.12345, 0) + " + OS Grid ref",
			Location.convert( 5.12345, 1) + " + OS Grid ref",
			Location.convert( 5.12345, 2) + " + OS Grid ref",
			Location.convert( 5.12345, 0),
			Location.convert( 5.12345, 1),
			Location.convert( 5.12345, 2)
	};
	
	/**
	 * Positions in speedUnits and distanceUnits (altitude uses the distance table too); Settings2
	 * persists these numbers, so the order of array entries defines what a stored index means.
	 * Setters store values as given; an index must lie within its array or the next lookup throws
	 * ArrayIndexOutOfBoundsException. All indices are 0 until loadSettings runs.
	 */
	private static int speedUnitIndex, distanceUnitIndex, altitudeUnitIndex;
	/**
	 * Pace reference distance, held as a number in the current distance unit and converted with
	 * distanceToMeters when used; setDistanceUnit leaves it as is, so the same number is then read
	 * in the new unit.
	 */
	private static float refDistance;
	/**
	 * Meters equal to a round power of ten in the distance unit's secondary unit, set by
	 * recomputeScale; zero until loadSettings or setDistanceUnit runs.
	 */
	private static float scale;
	/**
	 * Index into coordFormats, 0 to 5.
	 */
	private static int coordFormatIndex;
	
	public static String[] getCoordFormats() {
		return coordFormats;
	}
	
	public static String getCoordFormat() {
		return coordFormats[coordFormatIndex];
	}
	
	public static String formatDistance( final float distance) {
		return distanceUnits[distanceUnitIndex].format( distance);
	}
	
	public static String formatSpeed( final float speed) {
		return speedUnits[speedUnitIndex].format( speed);
	}
	
	public static String formatAltitude( final float altitude) {
		return distanceUnits[altitudeUnitIndex].format( altitude);
	}

	/**
	 * The timestamp is epoch milliseconds; -1 and 0 print the error string and "..." rather than
	 * dates near 1970.
	 */
	public static String formatTimestamp( final long timestamp) {
		if( -1 == timestamp) {
			return StringTable.error();
		} else if( 0 == timestamp) {
			return "...";
		} else {
			return dateTimeFormat.format( timestamp);
		}
	}

	public static String formatDate( final long timestamp) {
		return dateFormat.format( timestamp);
	}

	/**
	 * The duration is in seconds; a fresh buffer is allocated because writeDuration appends.
	 */
	public static String formatDuration( long duration) {
		StringBuffer buffer = new StringBuffer( 32);
		writeDuration( duration, buffer);
		return buffer.toString();
	}
	
	/**
	 * writeSpeed converts from m/s and clears the buffer, appendSpeed converts and appends, and
	 * writeSpeedPlain prints the number as given, with no conversion, followed by the
	 * abbreviation.
	 */
	public static void writeSpeed( float speedMS, StringBuffer buffer) {
		speedUnits[speedUnitIndex].formatAuto( speedMS, buffer);
	}

	public static void appendSpeed( float speedMS, StringBuffer buffer) {
		speedUnits[speedUnitIndex].appendAutoScaled( speedMS, buffer);
	}

	public static void writeSpeedPlain( float speedMS, StringBuffer buffer) {
		speedUnits[speedUnitIndex].formatPlain( speedMS, buffer);
	}

	public static void appendDistance( float distanceM, StringBuffer buffer) {
		distanceUnits[distanceUnitIndex].appendAutoScaled( distanceM, buffer);
	}

	public static void writeDistance( float distanceM, StringBuffer buffer) {
		distanceUnits[distanceUnitIndex].formatAuto( distanceM, buffer);
	}

	/**
	 * Plain variants hand the value to appendInUnit, which prints it without converting from
	 * meters.
	 */
	public static void writeDistancePlain( float distanceM, StringBuffer buffer) {
		distanceUnits[distanceUnitIndex].formatPlain( distanceM, buffer);
	}
	
	public static void writeAltitude( float distanceM, StringBuffer buffer) {
		distanceUnits[altitudeUnitIndex].formatAuto( distanceM, buffer);
	}

	/**
	 * Clears the buffer, then writes one decimal and "G", so 1.24 gives "1.2G".
	 */
	public static void writeGForce( float g, StringBuffer buffer) {
		buffer.setLength( 0);
		buffer.append( oneDecimalFormat.format( g));
		buffer.append( "G");
	}
	
	public static void writeDegrees( float degrees, StringBuffer buffer) {
		buffer.setLength( 0);
		buffer.append( oneDecimalFormat.format( degrees));
		buffer.append( "\u00b0");
	}
	
	public static void appendDegrees( float degrees, StringBuffer buffer) {
		buffer.append( oneDecimalFormat.format( degrees));
		buffer.append( "\u00b0");
	}
	
	public static void writePercent( float percent, StringBuffer buffer) {
		buffer.setLength( 0);
		buffer.append( oneDecimalFormat.format( percent));
		buffer.append( '%');
	}
	
	public static void writeAltitudePlain( float distanceM, StringBuffer buffer) {
		distanceUnits[altitudeUnitIndex].formatPlain( distanceM, buffer);
	}
	
	public static void appendAltitude( float distanceM, StringBuffer buffer) {
		distanceUnits[altitudeUnitIndex].appendAutoScaled( distanceM, buffer);
	}
	
	/**
	 * Zero meters is treated as unknown and shown as "?"; any other value goes through
	 * writeDistance.
	 */
	public static void writeDistanceOrUnknown( float distMeters, StringBuffer buffer) {
		if( 0f == distMeters) {
			buffer.setLength( 0);
			buffer.append( "?");
		} else {
			writeDistance( distMeters, buffer);
		}
	}
	
	/**
	 * 0 means no timestamp and prints "?"; otherwise the appending Format overload writes into the
	 * now-empty buffer.
	 */
	public static void writeDateTime( long timestamp, StringBuffer buffer) {
		buffer.setLength( 0);
		if( 0L == timestamp) {
			buffer.append( "?");
		} else {
			dateTimeFormat.format( timestamp, buffer, zeroFieldPosition);
		}
	}
	
	/**
	 * A timestamp of 0 is formatted like any other value, giving a time of day in the local zone.
	 */
	public static void writeTimeOfDay( long timestamp, StringBuffer buffer) {
		buffer.setLength( 0);
		timeFormat.format( timestamp, buffer, zeroFieldPosition);
	}
	
	/**
	 * The cast truncates toward zero, so 59.9 becomes 59 and prints "00:00:59".
	 */
	public static void writeDurationFloat( float duration, StringBuffer buffer) {
		writeDurationReset( (long)duration, buffer);
	}
	
	public static void writeDurationReset( long duration, StringBuffer buffer) {
		buffer.setLength( 0);
		writeDuration( duration, buffer);
	}
	
	/**
	 * Appends without clearing, except in the day branch. Example: for 3725, secs is 5, 62 minutes
	 * remain, giving mins 2 and hours 1, so the output is "01:02:05".
	 */
	public static void writeDuration( long duration, StringBuffer buffer) {
		// Long.MAX_VALUE prints the infinity sign; writeTimeToCover reaches it at zero speed
		// because the float quotient is infinite and the cast to long saturates.
		if( Long.MAX_VALUE == duration) {
			buffer.append( "\u221E");
		} else if( 0 == duration) {
			buffer.append( "?");
		} else if( duration <= 3600*24) {
			long secs = duration % 60;
			duration /= 60;
			long mins = duration % 60;
			duration /= 60;
			long hours = duration;
			buffer.append( twoDigitFormat.format( hours));
			buffer.append( ':');
			buffer.append( twoDigitFormat.format( mins));
			buffer.append( ':');
			buffer.append( twoDigitFormat.format( secs));
		} else {
			// Longer durations replace whatever the buffer held and print days to one decimal,
			// e.g. 129600 seconds gives "1.5 d".
			buffer.setLength( 0);
			buffer.append( oneDecimalFormat.format( (float)duration/(3600.0f*24.0f)));
			buffer.append( " d");
		}
	}
	
	/**
	 * The reference distance is kept in the chosen unit, so it is converted to meters for
	 * appendDistance.
	 */
	public static void writeHeader( StringBuffer buffer) {
		buffer.setLength( 0);
		// The result is the pace header text, a space, and the auto-scaled reference distance; in
		// metric, a refDistance of 1000 ends in "1.0km".
		buffer.append( StringTable.getPaceHeader());
		buffer.append( " ");
		appendDistance( distanceToMeters( refDistance), buffer);
	}
	
	/**
	 * Compares year, month and day in the default time zone using Date's deprecated getters; a
	 * timestamp from today gets only the time of day, and any other day gets the full date and
	 * time.
	 */
	public static void writeSmartTime( long timestamp, StringBuffer buffer) {
		Date date = new Date( timestamp);
		Date today = new Date( System.currentTimeMillis());
		if(
				date.getYear() != today.getYear()
				|| date.getMonth() != today.getMonth()
				|| date.getDate() != today.getDate()
		) {
			writeDateTime( timestamp, buffer);
		} else {
			writeTimeOfDay( timestamp, buffer);
		}
	}
	
	/**
	 * Seconds to cover the reference distance at speedMS: 1000 m at 4 m/s gives 250 and
	 * "00:04:10". Zero speed gives infinity, which casts to Long.MAX_VALUE and prints the infinity
	 * sign. Zero distance with zero speed gives NaN, which casts to 0 and prints "?".
	 */
	public static void writeTimeToCover( float speedMS, StringBuffer buffer) {
		long seconds = (long)(distanceToMeters( refDistance) / speedMS);
		writeDurationReset( seconds, buffer);
	}
	
	/**
	 * Both buffers are cleared first because writeCoordinates only appends.
	 */
	public static void formatCoordinates( double lat, double lon, StringBuffer latBuffer, StringBuffer lonBuffer) {
		latBuffer.setLength( 0);
		lonBuffer.setLength( 0);
		writeCoordinates( lat, lon, latBuffer, lonBuffer);
	}
	
	private static void writeCoordinates( double lat, double lon, StringBuffer latBuffer, StringBuffer lonBuffer) {
		boolean wrote = false;
		// the first three formats try a grid reference before plain coordinates
		if( coordFormatIndex / 3 == 0) {
			String gridRef = CoordinateConverter.toGridReference( lat, lon);
			// A grid reference goes into latBuffer alone, and lonBuffer stays empty.
			if( gridRef != null) {
				latBuffer.append( gridRef);
				wrote = true;
			}
		}
		if( !wrote) {
			// The remainder picks Location.convert's format (0 degrees, 1 minutes, 2 seconds); for
			// example, index 4 skips the grid step since 4/3 is 1 and prints minutes since 4%3 is
			// 1.
			int index = coordFormatIndex % 3;
			latBuffer.append( Location.convert( lat, index));
			lonBuffer.append( Location.convert( lon, index));
		}
	}
	
	/**
	 * Must run before the formatters reflect the user's choices; recomputeScale comes last because
	 * it reads the distance index set just above.
	 */
	public static final void loadSettings() {
		speedUnitIndex = Settings2.getSpeedIndex();
		refDistance = Settings2.getPaceDistance();
		distanceUnitIndex = Settings2.getDistanceIndex();
		altitudeUnitIndex = Settings2.getAltitudeIndex();
		coordFormatIndex = Settings2.getCoordinateIndex();
		recomputeScale();
	}
	
	/**
	 * Names come out in array order, so a name's position equals the unit index passed to the
	 * setters.
	 */
	private static final String[] unitNames( Unit[] units) {
		String[] names = new String[units.length];
		for( int i=0; i<units.length; ++i) {
			names[i] = units[i].getLabel();
		}
		return names;
	}
	
	public static String[] getSpeedUnitNames() {
		return unitNames( speedUnits);
	}
	
	public static String[] getDistanceUnitNames() {
		return unitNames( distanceUnits);
	}
	
	/**
	 * Altitude shares the distance table, so its names and indices match the distance ones.
	 */
	public static String[] getAltitudeUnitNames() {
		return unitNames( distanceUnits);
	}
	
	public static String getSpeedUnitLabel() {
		return speedUnits[speedUnitIndex].getLabel();
	}
	
	public static int getSpeedUnitIndex() {
		return speedUnitIndex;
	}
	
	public static void setSpeedUnit( int value) {
		speedUnitIndex = value;
		Settings2.setSpeedIndex( speedUnitIndex);
	}
	
	/**
	 * Multiplies m/s by the unit's factor, e.g. 10 m/s in km per hour gives 36.
	 */
	public static float convertSpeed( float speedMS) {
		return speedUnits[speedUnitIndex].fromBase( speedMS);
	}
	
	public static void setCoordFormat( int value) {
		coordFormatIndex = value;
		Settings2.setCoordinateIndex( coordFormatIndex);
	}
	
	public static int getCoordFormatIndex() {
		return coordFormatIndex;
	}
	
	public static String getDistanceUnitLabel() {
		return distanceUnits[distanceUnitIndex].getLabel();
	}
	
	public static int getDistanceUnitIndex() {
		return distanceUnitIndex;
	}
	
	/**
	 * Scale depends only on the distance unit, so it is recomputed here; setAltitudeUnit has no
	 * such step.
	 */
	public static void setDistanceUnit( int value) {
		distanceUnitIndex = value;
		Settings2.setDistanceIndex( distanceUnitIndex);
		recomputeScale();
	}
	
	public static float getScale() {
		return scale;
	}
	
	/**
	 * Converts meters to the chosen unit: unchanged for metric, yards for UK, feet for US.
	 */
	public static float convertDistance( float value) {
		return distanceUnits[distanceUnitIndex].fromBase( value);
	}
	
	public static String getDistanceUnitName() {
		return distanceUnits[distanceUnitIndex].getName();
	}
	
	public static void setRefDistance( float value) {
		refDistance = value;
		Settings2.setPaceDistance( refDistance);
	}
	
	public static float getRefDistance() {
		return refDistance;
	}
	
	/**
	 * Parses a number in the chosen unit and returns meters; Float.parseFloat throws
	 * NumberFormatException on non-numeric text and NullPointerException on null.
	 */
	public static float parseDistance( String value) {
		return distanceUnits[distanceUnitIndex].parseValue( value);
	}
	
	/**
	 * @param value
	 * @return the equivalent value in meters
	 */
	public static float distanceToMeters( float value) {
		return distanceUnits[distanceUnitIndex].toBase( value);
	}
	
	/**
	 * The secondary unit is miles for UK and US, meters for metric, and the unit itself for scaled
	 * units.
	 */
	public static float baseToSecondaryDistance( float value) {
		return distanceUnits[distanceUnitIndex].baseToSecondary( value);
	}
	
	public static float distanceFromSecondary( float value) {
		return distanceUnits[distanceUnitIndex].secondaryToBase( value);
	}
	
	public static String getAltitudeUnitLabel() {
		return distanceUnits[altitudeUnitIndex].getLabel();
	}
	
	public static int getAltitudeUnitIndex() {
		return altitudeUnitIndex;
	}
	
	public static void setAltitudeUnit( int value) {
		altitudeUnitIndex = value;
		Settings2.setAltitudeIndex( altitudeUnitIndex);
	}
	
	public static float convertAltitude( float value) {
		return distanceUnits[altitudeUnitIndex].fromBase( value);
	}
	
	public static float parseAltitude( String value) {
		return distanceUnits[altitudeUnitIndex].parseValue( value);
	}
	
	public static String getAltitudeUnitName() {
		return distanceUnits[altitudeUnitIndex].getName();
	}
	
	// smallest power of ten (in secondary units) not below 99, converted back to meters
	private static void recomputeScale() {
		float max = baseToSecondaryDistance( 99);
		scale = 0.0001f;
		while( scale < max) {
			scale *= 10;
		}
		scale = distanceFromSecondary( scale);
	}
	
	public static String currentTimestamp() {
		return dateTimeFormat.format( System.currentTimeMillis());
	}
	
	/**
	 * Base values are meters, or meters per second for speed units; fromBase and toBase convert
	 * between the base and the display unit, and baseToSecondary and secondaryToBase convert
	 * between the base and the secondary unit used by recomputeScale.
	 */
	private abstract static class Unit {
		private final String name;
		
		protected final String abbreviation;
		
		public Unit( String name, String abbreviation) {
			this.name = name;
			this.abbreviation = abbreviation;
		}
		
		public String getName() {
			return name;
		}
		
		/**
		 * Reads the name field directly, so a subclass that overrides getName still shows its
		 * constructor name here, e.g. "metric (km,m)".
		 */
		public String getLabel() {
			return name + " (" + abbreviation + ")";
		}
		
		public abstract float baseToSecondary( float value);
		
		public abstract float toBase( float value);
		
		public abstract float secondaryToBase( float value);
		
		public abstract float fromBase( float value);
		
		/**
		 * Allocates its own buffer; formatAuto and formatPlain instead clear the given buffer and
		 * delegate to the abstract append methods, which add text without clearing.
		 */
		public final String format( float value) {
			StringBuffer buffer = new StringBuffer( 32);
			formatAuto( value, buffer);
			return buffer.toString();
		}
		
		public final void formatAuto( float value, StringBuffer buffer) {
			buffer.setLength( 0);
			appendAutoScaled( value, buffer);
		}

		public final void formatPlain( float value, StringBuffer buffer) {
			buffer.setLength( 0);
			appendInUnit( value, buffer);
		}
		
		public abstract void appendAutoScaled( float value, StringBuffer buffer);
		
		/**
		 * Expects a value already in this unit and does no conversion.
		 */
		public abstract void appendInUnit( float value, StringBuffer buffer);

		public abstract float parseValue( String input);

	}
	
	/**
	 * Meters is both the display unit and the secondary unit, so all four conversions return their
	 * input.
	 */
	private static class MetricUnits extends Unit {
		
		public MetricUnits() {
			super( "metric", "km,m");
		}

		@Override
		public float baseToSecondary(float value) {
			return value;
		}

		@Override
		public float toBase(float value) {
			return value;
		}

		@Override
		public float secondaryToBase(float value) {
			return value;
		}

		@Override
		public float fromBase(float value) {
			return value;
		}

		@Override
		public float parseValue(String input) {
			return toBase( Float.parseFloat( input));
		}

		@Override
		public String getName() {
			return "meters";
		}

		@Override
		public void appendAutoScaled(float value, StringBuffer buffer) {
			// 123456 m gives "123km", 1500 m gives "1.5km", 999 m gives "1.0km", 250 m gives
			// "250m", and 3.27 m gives "3.3m"; switching at 999 rather than 1000 means values that
			// would round to "1000m" print in km instead.
			if( 100000f <= value) {
				buffer.append( wholeFormat.format( value/1000f));
				buffer.append( "km");
			} else if( 999f <= value) {
				buffer.append( oneDecimalFormat.format( value/1000f));
				buffer.append( "km");
			} else if( 10f <= value) {
				buffer.append( wholeFormat.format( value));
				buffer.append( "m");
			} else {
				buffer.append( oneDecimalFormat.format( value));
				buffer.append( "m");
			}
		}

		@Override
		public void appendInUnit(float value, StringBuffer buffer) {
			buffer.append( oneDecimalFormat.format( value));
			buffer.append( "m");
		}
		
	}
	
	/**
	 * The factor is units per base unit; the display and secondary units coincide, so both
	 * conversion pairs use the same multiply or divide.
	 */
	private static class ScaledUnit extends Unit {
		private final float factor;
		private final DecimalFormat format;
		
		public ScaledUnit( String name, String abbreviation, float factor, DecimalFormat format) {
			super( name, abbreviation);
			this.factor = factor;
			this.format = format;
		}

		@Override
		public float baseToSecondary( float value) {
			return factor * value;
		}

		@Override
		public float toBase( float value) {
			return value / factor;
		}
		
		@Override
		public float secondaryToBase(float value) {
			return value / factor;
		}

		@Override
		public float fromBase(float value) {
			return factor * value;
		}

		@Override
		public float parseValue( String value) {
			return toBase( Float.parseFloat( value));
		}

		@Override
		public void appendAutoScaled(float value, StringBuffer buffer) {
			float scaled = fromBase( value);
			// Values under 100 in this unit keep the unit's own decimals, and values from 100 up
			// are rounded to whole numbers; in knots, 60 m/s is 116.6 and prints "117kts", while 5
			// m/s prints "9.7kts".
			if( scaled < 100f) {
				buffer.append( format.format( scaled));
			} else {
				buffer.append( wholeFormat.format( scaled));
			}
			buffer.append( abbreviation);
		}

		@Override
		public void appendInUnit(float value, StringBuffer buffer) {
			// Applies the same cutoff of 100 to the value as given.
			if( value < 100f) {
				buffer.append( format.format( value));
			} else {
				buffer.append( wholeFormat.format( value));
			}
			buffer.append( abbreviation);
		}
		
	}
	
	/**
	 * The display unit is yards (1.0936133 per meter) and the secondary unit is miles
	 * (0.0006213712 per meter).
	 */
	private static class UkUnits extends Unit {
		
		public UkUnits() {
			super( "UK", "mile,yard,foot,inch");
		}

		@Override
		public float baseToSecondary(float value) {
			return value * 0.0006213712f;
		}

		@Override
		public float toBase(float value) {
			return value / 1.0936133f;
		}

		@Override
		public float secondaryToBase(float value) {
			return value / 0.0006213712f;
		}

		@Override
		public float fromBase(float value) {
			return value * 1.0936133f;
		}

		@Override
		public float parseValue(String input) {
			return toBase( Float.parseFloat( input));
		}

		@Override
		public String getName() {
			return "yards";
		}

		@Override
		public void appendAutoScaled(float valueM, StringBuffer buffer) {
			// Steps down from miles: 100 mi or more, or exactly zero, prints whole miles; 1 to 100
			// mi prints one decimal; under a mile prints whole yards, under a yard whole feet,
			// under a foot whole inches. For example, 500 m is 0.31 mi, so it prints "547ya"; 0.5
			// m is 0.55 yd, giving "2ft"; 0.2 m is 0.66 ft, giving 8".
			float valueMi = valueM / 1609.344f;
			if(
					100f <= valueMi
					|| 0 == valueMi
			) {
				buffer.append( wholeFormat.format( valueMi));
				buffer.append( "mi");
			} else if( 1f <= valueMi) {
				buffer.append( oneDecimalFormat.format( valueMi));
				buffer.append( "mi");
			} else {
				float valueYa = valueMi * 1760f;
				if( 1f <= valueYa || 0 == valueYa) {
					buffer.append( wholeFormat.format( valueYa));
					buffer.append( "ya");
				} else {
					float valueFt = valueYa * 3f;
					if( 1f <= valueFt) {
						buffer.append( wholeFormat.format( valueFt));
						buffer.append( "ft");
					} else {
						buffer.append( wholeFormat.format( valueFt*12));
						buffer.append( "\"");
					}
				}
			}
		}

		@Override
		public void appendInUnit(float value, StringBuffer buffer) {
			buffer.append( oneDecimalFormat.format( value));
			buffer.append( "ya");
		}
		
	}
	
	/**
	 * The display unit is feet (3.28084 per meter) and the secondary unit is miles.
	 */
	private static class UsUnits extends Unit {

		public UsUnits() {
			super( "US", "mile,foot,inch");
		}

		@Override
		public float baseToSecondary(float value) {
			return value * 0.0006213712f;
		}

		@Override
		public float toBase(float value) {
			return value / 3.28084f;
		}

		@Override
		public float secondaryToBase(float value) {
			return value / 0.0006213712f;
		}

		@Override
		public float fromBase(float value) {
			return value * 3.28084f;
		}

		@Override
		public float parseValue(String input) {
			return toBase( Float.parseFloat( input));
		}

		@Override
		public String getName() {
			return "feet";
		}

		@Override
		public void appendAutoScaled(float valueM, StringBuffer buffer) {
			// Adds a two-decimal mile band from 0.1 mi up, so 500 m prints "0.31mi"; below that it
			// goes to whole feet, so 100 m prints "328ft", and under a foot to inches.
			float valueMi = valueM / 1609.344f;
			if(
					100f <= valueMi
					|| 0 == valueMi
			) {
				buffer.append( wholeFormat.format( valueMi));
				buffer.append( "mi");
			} else if( 1f <= valueMi) {
				buffer.append( oneDecimalFormat.format( valueMi));
				buffer.append( "mi");
			} else if( 0.1f <= valueMi) {
				buffer.append( twoDecimalFormat.format( valueMi));
				buffer.append( "mi");
			} else {
				float valueFt = valueMi * 5280f;
				if( 1f <= valueFt) {
					buffer.append( wholeFormat.format( valueFt));
					buffer.append( "ft");
				} else {
					buffer.append( wholeFormat.format( valueFt*12));
					buffer.append( "\"");
				}
			}
		}

		@Override
		public void appendInUnit(float value, StringBuffer buffer) {
			buffer.append( oneDecimalFormat.format( value));
			buffer.append( "ft");
		}
	}
}
