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
  private static boolean ready;

  /**
   * ready turns true only in the engine's callback; speech requested before then is silently
   * dropped. applyLanguage runs there because setLanguage is skipped while not ready.
   */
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
   * Always flushes, so these alerts interrupt whatever is queued or being spoken.
   */
  private static void speakText(String text) {
    speak(text, true);
  }

  public static void speakDefaultText() {
    speakText(MediaStore.getDisplayText());
  }

  /**
   * Clears all static state so init can be called again.
   */
  public static void shutdown() {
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

  /**
   * Call again after the language tag changes; the tag is passed to Locale as a language.
   */
  public static void applyLanguage() {
    if(isReady()) {
		  Locale locale = new Locale(MediaStore.getLanguageTag());
		  textToSpeech.setLanguage(locale);
		}
  }

  public static boolean isLanguageAvailable(String languageTag) {
  	// Returns false before the engine is ready, even for an installed language.
  	if (isReady()) {
		  Locale locale = new Locale(languageTag);
		  int result = textToSpeech.isLanguageAvailable(locale); 
	    return TextToSpeech.LANG_COUNTRY_AVAILABLE == result ||
			TextToSpeech.LANG_AVAILABLE == result ||
			TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE == result;
		}
		return false;
	}

  public static void speakOptionOne() {
		if (Settings.getSayGpsFixOkEnabled()) {
			speakText(Settings.getGpsFixOkText());
		}
  }

  public static void speakOptionTwo() {
		if (Settings.getSayGpsFixLostEnabled()) {
			speakText(Settings.getGpsFixLostText());
		}
  }

  public static void speakOptionThree() {
		if (Settings.getSayRecordingTrackStartedEnabled()) {
			speakText(Settings.getRecordingTrackStartedText());
		}
  }

  public static void speakOptionFour() {
		if (Settings.getSayRecordingTrackStoppedEnabled()) {
			speakText(Settings.getRecordingTrackStoppedText());
		}
  }
  
  public static void speakOptionFive() {
		if (Settings.getSayTargetSetEnabled()) {
			speakText(Settings.getTargetSetText());
		}
  }
  
  public static void speakOptionSix() {
		if (Settings.getSayOnTrackEnabled()) {
			speakText(Settings.getOnTrackText());
		}
  }
  public static void speakOptionSeven() {
		if (Settings.getSayOffTrackEnabled()) {
			speakText(Settings.getOffTrackText());
		}
  }
  
  private static void speak(String text, boolean flush) {
  	// Silent unless the engine is ready and speech is enabled in Settings; flush replaces the
  	// queue, otherwise the text is appended.
  	if (isReady() && Settings.getSpeechEnabled()) {
      textToSpeech.speak(text, flush ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null);
    }
  }
  
  public static void speakPrimaryMessageWhenConfigured(boolean flush) {
		if (Settings.getSayPrimaryMessageEnabled()) {
			speak(Settings.getPrimaryMessageText(), flush);
		}
  }
  
  public static void speakSecondaryMessageWhenConfigured(boolean flush) {
		if (Settings.getSaySecondaryMessageEnabled()) {
			speak(Settings.getSecondaryMessageText(), flush);
		}
  }
  
  public static void speakTertiaryMessageWhenConfigured(boolean flush) {
		if (Settings.getSayTertiaryMessageEnabled()) {
			speak(Settings.getTertiaryMessageText(), flush);
		}
  }

  public static void speakQuaternaryMessageWhenConfigured(boolean flush) {
		if (Settings.getSayQuaternaryMessageEnabled()) {
			speak(Settings.getQuaternaryMessageText(), flush);
		}
  }
  
  public static void speakQuinaryMessageWhenConfigured(boolean flush) {
		if (Settings.getSayQuinaryMessageEnabled()) {
			speak(Settings.getQuinaryMessageText(), flush);
		}
  }
}
