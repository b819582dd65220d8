/*
 * Keeps one shared Android TextToSpeech engine in static fields and speaks short prompts through
 * it. init creates the engine, and the engine's init callback marks it ready and applies the
 * language from LanguageManager. Each public apply* prompt method checks a Settings2 toggle and
 * sends the matching Settings2 text to speak. speak only talks when the engine is ready and
 * Settings2.isEnableAudio() is true. shutdown clears all three fields, so init can be called again
 * afterwards.
 */
package obbenex.core;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Utility for text to speech.
 */
public class AlertSounds {

  private static Context context;
  private static TextToSpeech textToSpeech;
  /**
   * Set only inside the init callback, not by init itself, so prompts sent right after init find
   * the engine not ready and are silently dropped.
   */
  private static boolean ready;

  public static void init(Context context) {
    AlertSounds.context = context;
    textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
      public void onInit(int status) {
        ready = true;
        applyLanguage(); 
      }
    });
  }

  /**
   * Always flushes, so these prompts cut off whatever is playing or queued.
   */
  private static void speakText(String text) {
    speak(text, true);
  }

  public static void applySpeechEnabled() {
    speakText(LanguageManager.getDisplayName());
  }

  public static void shutdown() {
    // The fields are reset even when the engine was not ready, which returns the class to its
    // state before init.
    if (isReady()) {
      textToSpeech.shutdown();
    }
    context = null;
    textToSpeech = null;
    ready = false;
  }

  public static boolean isReady() {
    return textToSpeech != null && ready;
  }

  public static void applyLanguage() {
    if(isReady()) {
		  // The LanguageManager key is used directly as the locale's language code.
		  Locale locale = new Locale(LanguageManager.getKey());
		  textToSpeech.setLanguage(locale);
		}
  }

  public static boolean isAvailable(String languageTag) {
  	if (isReady()) {
		  Locale locale = new Locale(languageTag);
		  int result = textToSpeech.isLanguageAvailable(locale); 
	    // Any of the three availability levels counts as available; every other result, and a
	    // not-ready engine, gives false.
	    return TextToSpeech.LANG_COUNTRY_AVAILABLE == result ||
			TextToSpeech.LANG_AVAILABLE == result ||
			TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE == result;
		}
		return false;
	}

  public static void applySpeechRate() {
		if (Settings2.isGpsFixOkEnabled()) {
			speakText(Settings2.getGpsFixOkText());
		}
  }

  public static void applySpeechPitch() {
		if (Settings2.isGpsFixLostEnabled()) {
			speakText(Settings2.getGpsFixLostText());
		}
  }

  public static void applySpeechVolume() {
		if (Settings2.isRecordingTrackStartedEnabled()) {
			speakText(Settings2.getRecordingTrackStartedText());
		}
  }

  public static void applySpeechStyle() {
		if (Settings2.isRecordingTrackStoppedEnabled()) {
			speakText(Settings2.getRecordingTrackStoppedText());
		}
  }
  
  public static void applySpeechPitchBox() {
		if (Settings2.isTargetSetEnabled()) {
			speakText(Settings2.getTargetSetText());
		}
  }
  
  public static void applySpeechAccent() {
		if (Settings2.isOnTrackEnabled()) {
			speakText(Settings2.getOnTrackText());
		}
  }
  public static void applySpeechGender() {
		if (Settings2.isOffTrackEnabled()) {
			speakText(Settings2.getOffTrackText());
		}
  }
  
  private static void speak(String text, boolean flush) {
  	if (isReady() && Settings2.isEnableAudio()) {
      // flush true maps to QUEUE_FLUSH, which replaces the queue; false maps to QUEUE_ADD, which
      // appends.
      textToSpeech.speak(text, flush ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null);
    }
  }
  
  /**
   * These prompts let the caller choose flush, so several can be queued one after another.
   */
  public static void applySpeechVoice(boolean flush) {
		if (Settings2.isTargetReachedEnabled()) {
			speak(Settings2.getTargetReachedText(), flush);
		}
  }
  
  public static void applySpeechAge(boolean flush) {
		if (Settings2.isStraightAheadEnabled()) {
			speak(Settings2.getStraightAheadText(), flush);
		}
  }
  
  public static void applySpeechSpeed(boolean flush) {
		if (Settings2.isTurnLeftEnabled()) {
			speak(Settings2.getTurnLeftText(), flush);
		}
  }

  public static void applySpeechLevel(boolean flush) {
		if (Settings2.isTurnRightEnabled()) {
			speak(Settings2.getTurnRightText(), flush);
		}
  }
  
  public static void applySpeechReset(boolean flush) {
		if (Settings2.isMakeUTurnEnabled()) {
			speak(Settings2.getMakeUTurnText(), flush);
		}
  }
}
