/*
 * Wraps one shared text-to-speech engine in static state. init creates the engine, its init
 * callback marks it ready and applies the language code from LanguageManager, and deinit shuts it
 * down and clears the state. Each public speak method checks its own enabled setting in
 * MySettings, reads the message text from there, and passes it to the private speak. The private
 * speak does nothing until the engine is ready, or when audio is disabled. Calls made before init
 * or after deinit are dropped without notice.
 */
package obbenex.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class SpeechEngine {
	static private TextToSpeech m_Tts = null;
	static private Context m_context = null;
	/**
	 * Set to true only in the engine's init callback, whatever status it reports. Right after init
	 * the engine can be non-null yet not ready.
	 */
	static private boolean m_initialized = false;

	public static void init(Context context) {
		m_context = context;
		m_Tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				m_initialized = true;
				refreshLanguageCode();
			}
		});
	}

	public static boolean initialized() {
		return null != m_Tts && m_initialized;
	}

	public static boolean isLanguageAvailable(String languageCode) {
		boolean result = false;
		if (initialized()) {
			// The locale carries only a language, so LANG_AVAILABLE alone is enough to return
			// true.
			Locale locale = new Locale(languageCode);
			int availability = m_Tts.isLanguageAvailable(locale);
			if (TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE == availability ||
					TextToSpeech.LANG_COUNTRY_AVAILABLE == availability ||
					TextToSpeech.LANG_AVAILABLE == availability) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Does nothing before the engine is ready, because the init callback applies the code once it
	 * is.
	 */
	public static void refreshLanguageCode() {
		if (initialized()) {
			String languageCode = LanguageManager.GetLanguageSpeechCode();
			Locale locale = new Locale(languageCode);
			m_Tts.setLanguage(locale);
		}
	}

	/**
	 * Shuts the engine down only when it was ready, but clears the fields either way, so a later
	 * init starts fresh.
	 */
	public static void deinit() {
		if (initialized()) {
			m_Tts.shutdown();
		}
		m_context = null;
		m_Tts = null;
		m_initialized = false;
	}

	private static void speak(String text, boolean queue_flush) {
		if (initialized()) {
			if (MySettings.GetLanguageEnableAudio()) {
				// A true queue_flush drops whatever is being spoken or queued, while false appends
				// the text after it.
				m_Tts.speak(text, queue_flush ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null);
			}
		}
	}

	/**
	 * Defaults to flushing, so each message passed without a flag interrupts the previous one.
	 */
	private static void speak(String text) {
		speak(text, true);
	}

	public static void speakLanguageName() {
		speak(LanguageManager.GetLanguageSpeechName());
	}

	public static void speakGPSFixOk() {
		if (MySettings.GetLanguageSpeechGPSFixOkEnabled()) {
			speak(MySettings.GetLanguageSpeechGPSFixOkText());
		}
	}

	public static void speakGPSFixLost() {
		if (MySettings.GetLanguageSpeechGPSFixLostEnabled()) {
			speak(MySettings.GetLanguageSpeechGPSFixLostText());
		}
	}

	public static void speakRecordingTrack() {
		if (MySettings.GetLanguageSpeechRecordingTrackEnabled()) {
			speak(MySettings.GetLanguageSpeechRecordingTrackText());
		}
	}

	public static void speakRecordingTrackPaused() {
		if (MySettings.GetLanguageSpeechRecordingTrackPausedEnabled()) {
			speak(MySettings.GetLanguageSpeechRecordingTrackPausedText());
		}
	}

	public static void speakTargetSet() {
		if (MySettings.GetLanguageSpeechTargetSetEnabled()) {
			speak(MySettings.GetLanguageSpeechTargetSetText());
		}
	}

	/**
	 * The flag lets a caller queue this message behind one already playing instead of cutting that
	 * one off.
	 */
	public static void speakTargetReached(boolean queue_flush) {
		if (MySettings.GetLanguageSpeechTargetReachedEnabled()) {
			speak(MySettings.GetLanguageSpeechTargetReachedText(), queue_flush);
		}
	}

	public static void speakOnTrack() {
		if (MySettings.GetLanguageSpeechOnTrackEnabled()) {
			speak(MySettings.GetLanguageSpeechOnTrackText());
		}
	}

	public static void speakOffTrack() {
		if (MySettings.GetLanguageSpeechOffTrackEnabled()) {
			speak(MySettings.GetLanguageSpeechOffTrackText());
		}
	}

	public static void speakStraightAhead(boolean queue_flush) {
		if (MySettings.GetLanguageSpeechStraightAheadEnabled()) {
			speak(MySettings.GetLanguageSpeechStraightAheadText(), queue_flush);
		}
	}

	public static void speakTurnLeft(boolean queue_flush) {
		if (MySettings.GetLanguageSpeechTurnLeftEnabled()) {
			speak(MySettings.GetLanguageSpeechTurnLeftText(), queue_flush);
		}
	}

	public static void speakTurnRight(boolean queue_flush) {
		if (MySettings.GetLanguageSpeechTurnRightEnabled()) {
			speak(MySettings.GetLanguageSpeechTurnRightText(), queue_flush);
		}
	}

	public static void speakMakeUTurn(boolean queue_flush) {
		if (MySettings.GetLanguageSpeechMakeUTurnEnabled()) {
			speak(MySettings.GetLanguageSpeechMakeUTurnText(), queue_flush);
		}
	}
}
