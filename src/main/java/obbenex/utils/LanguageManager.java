/*
 * Selects languages from the inherited phrases table: each row is one language, columns 0 and 1
 * are shown together as its label, column 2 is the code checked by SpeechEngine, and columns 8 to
 * 19 are spoken phrases. The text language index lives in the shared static and is mirrored to
 * settings. The speech index is read from MySettings on each call. The speech list shows only rows
 * the engine supports, so its positions differ from row numbers, and the two Convert methods map
 * between them.
 */
package obbenex.utils;

import java.util.ArrayList;

public class LanguageManager extends Language
{
  /**
   * Must run before GetLanguageTextIndex returns the saved choice; it copies the persisted value
   * into the shared static.
   */
  public static void init() {
    m_languageTextIndex = MySettings.GetLanguageTextIndex();
  }

  public static int GetLanguageTextIndex() {
    return m_languageTextIndex;
  }

  /**
   * Updates the in-memory index and persists it, so both stay in step.
   */
  public static void SetLanguageTextIndex(int language) {
    m_languageTextIndex = language;
    MySettings.SetLanguageTextIndex(m_languageTextIndex);
  }

  /**
   * One label per row, formatted as "col0\n\t\t(col1)", so a list position equals its row index.
   */
  public static String[] GetTextLanguages() {
    String[] result = new String[phrases.length];
    for (int language=0; language<phrases.length; language++)
    {
        result[language] = phrases[language][0] + "\n\t\t(" + phrases[language][1] + ")";
    }
    return result;
  }

  public static String[] GetTextLanguageCodes() {
    String[] result = new String[phrases.length];
    for (int language=0; language<phrases.length; language++)
    {
        result[language] = phrases[language][2];
    }
    return result;
  }

  /**
   * Maps a position in the supported-speech list to a table row. Example: if only rows 1 and 3 are
   * available, position 1 gives row 3. An unmatched position falls back to row 0, even if that row
   * is unsupported.
   */
  public static int ConvertSupportedSpeechLanguageToIndex(int selectedLanguage) {
	int count=0;
    for (int language=0; language<phrases.length; language++)
    {
    	if (SpeechEngine.isLanguageAvailable(phrases[language][2]))
        {
    		if (count==selectedLanguage)
    		{
    			return language;
    		}
    		count++;
        }
    }
    return 0; // not found -> return first language
  }

  /**
   * Inverse mapping: with rows 1 and 3 available, row 3 gives position 1. A row that is
   * unavailable or out of range gives 0.
   */
  public static int ConvertIndexToSupportedSpeechLanguage(int index) {
	int count=0;
    for (int language=0; language<phrases.length; language++)
    {
    	if (SpeechEngine.isLanguageAvailable(phrases[language][2]))
        {
    		if (language==index)
    		{
    			return count;
    		}
    		count++;
        }
    }
    return 0; // not found -> return first language
  }

  /**
   * Filters rows in the same order as the Convert methods, so their positions line up.
   */
  public static String[] GetSupportedSpeechLanguages() {
	  ArrayList<String> result = new ArrayList<String>();
    for (int language=0; language<phrases.length; language++)
    {
      if (SpeechEngine.isLanguageAvailable(phrases[language][2]))
      {
    	  result.add(phrases[language][0] + "\n\t\t(" + phrases[language][1] + ")");
      }
    }
    return result.toArray(new String[0]);
  }

  /**
   * The stored speech index is a table row; a position picked from GetSupportedSpeechLanguages
   * must go through ConvertSupportedSpeechLanguageToIndex first.
   */
  public static String GetLanguageSpeechName() {
    int speechIndex=MySettings.GetLanguageSpeechIndex();
    return phrases[speechIndex][1];
  }

  public static String GetLanguageSpeechCode() {
    int speechIndex=MySettings.GetLanguageSpeechIndex();
    return phrases[speechIndex][2];
  }

  public static void SetLanguageSpeechIndex(int language) {
    MySettings.SetLanguageSpeechIndex(language);
  }

  /**
   * The setting is reread on every call, so a new speech language takes effect at once.
   */
  public static String GetSpeechGPSFixOk() {
    int speechIndex=MySettings.GetLanguageSpeechIndex();
    return phrases[speechIndex][8];
  }
  public static String GetSpeechGPSFixLost() {
    int speechIndex=MySettings.GetLanguageSpeechIndex();
    return phrases[speechIndex][9];
  }
  public static String GetSpeechRecordingTrack() {
    int speechIndex=MySettings.GetLanguageSpeechIndex();
    return phrases[speechIndex][10];
  }
  public static String GetSpeechRecordingTrackPaused() {
    int speechIndex=MySettings.GetLanguageSpeechIndex();
    return phrases[speechIndex][11];
  }
  public static String GetSpeechTargetSet() {
    int speechIndex=MySettings.GetLanguageSpeechIndex();
    return phrases[speechIndex][12];
  }
  public static String GetSpeechTargetReached() {
    int speechIndex=MySettings.GetLanguageSpeechIndex();
    return phrases[speechIndex][13];
  }
  public static String GetSpeechOnTrack() {
    int speechIndex=MySettings.GetLanguageSpeechIndex();
    return phrases[speechIndex][14];
  }
  public static String GetSpeechOffTrack() {
    int speechIndex=MySettings.GetLanguageSpeechIndex();
    return phrases[speechIndex][15];
  }
  public static String GetSpeechStraightAhead() {
    int speechIndex=MySettings.GetLanguageSpeechIndex();
    return phrases[speechIndex][16];
  }
  public static String GetSpeechTurnLeft() {
    int speechIndex=MySettings.GetLanguageSpeechIndex();
    return phrases[speechIndex][17];
  }
  public static String GetSpeechTurnRight() {
    int speechIndex=MySettings.GetLanguageSpeechIndex();
    return phrases[speechIndex][18];
  }
  public static String GetSpeechMakeUTurn() {
    int speechIndex=MySettings.GetLanguageSpeechIndex();
    return phrases[speechIndex][19];
  }
}
