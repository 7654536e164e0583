/*
 * Activity that adds text-to-speech on top of the translating base activity, with two engines so
 * text can be spoken in two languages. Both engines are created in onCreate with this activity as
 * their init listener. When initialization succeeds, onInit sets each engine's language from
 * typeLang1 and typeLang2 and records whether that worked. speakOut sends text to an engine only
 * if its flag is set, and onDestroy stops and releases both engines.
 */
package com.dalvevex.arbactivity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.util.Locale;

public class ArbSpeechActivity extends ArbLangActivity implements
		TextToSpeech.OnInitListener {
	/**
	 * Speech rate in tenths: speakOut divides by 10, so 10 is normal speed and 15 means 1.5x.
	 */
	public int rateSpeak = 10;
	public TextToSpeech tts1;
	private TextToSpeech tts2;
	/**
	 * Set by onInit. While a flag is false, speakOut on that engine does nothing.
	 */
	public boolean isFindSpeech1 = false;
	public boolean isFindSpeech2 = false;
	public enum TLanguage { None, English, Arabic, French, German, Italian,Spanish, Turkish,  Swedish
};
	/**
	 * These are read only when onInit runs, so they must be set before the engines finish
	 * initializing. TLanguage.None leaves an engine without a language and its flag false.
	 */
	public TLanguage typeLang1 = TLanguage.English;
	public TLanguage typeLang2 = TLanguage.None;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tts1 = new TextToSpeech(this, this);
		tts2 = new TextToSpeech(this, this);
	}

	@Override
	public void onDestroy() {
		// Each engine is stopped and shut down before the activity itself is destroyed.
		if (tts1 != null) {
			tts1.stop();
			tts1.shutdown();
		}
		if (tts2 != null) {
			tts2.stop();
			tts2.shutdown();
		}
		super.onDestroy();
	}

	/**
	 * Tries a primary locale and then a fallback, treating only LANG_MISSING_DATA and
	 * LANG_NOT_SUPPORTED as failure, and shows a toast with the language name on success. For
	 * Arabic and Turkish the fallback tries the same locale again. Returns false for None, which
	 * has no branch.
	 */
	public boolean loadSpeechLang(TextToSpeech tts, TLanguage typeLang) {
		boolean isFind = false;
		int result = 0;
		if (typeLang == TLanguage.English) {
			result = tts.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				result = tts.setLanguage(Locale.UK);
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					isFind = false;
				} else
					isFind = true;
			} else
				isFind = true;
			if (isFind) {
				showSpeechMes(R.string.english);
			}
		}
		else if(typeLang==TLanguage.Arabic){
			Locale locale = new Locale("ar", "Ar");
			result = tts.setLanguage(locale);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				locale = new Locale("ar", "Ar");
				result = tts.setLanguage(locale);
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					isFind = false;
				} else
					isFind = true;
			} else
				isFind = true;
			if (isFind) {
				showSpeechMes(R.string.arabic);
			}
		}
		else if(typeLang==TLanguage.French){
			result = tts.setLanguage(Locale.FRENCH);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				result = tts.setLanguage(Locale.FRANCE);
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					isFind = false;
				} else
					isFind = true;
			} else
				isFind = true;
			if (isFind) {
				showSpeechMes(R.string.french);
			}
		}
		else if(typeLang==TLanguage.German){
			result = tts.setLanguage(Locale.GERMAN);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				result = tts.setLanguage(Locale.GERMANY);
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					isFind = false;
				} else
					isFind = true;
			} else
				isFind = true;
			if (isFind) {
				showSpeechMes(R.string.german);
			}
		}
		else if(typeLang==TLanguage.Italian){
			result = tts.setLanguage(Locale.ITALIAN);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				result = tts.setLanguage(Locale.ITALY);
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					isFind = false;
				} else
					isFind = true;
			} else
				isFind = true;
			if (isFind) {
				showSpeechMes(R.string.italian);
			}
		}
		else if(typeLang==TLanguage.Spanish){
			Locale locale = new Locale("es", "ES");
			result = tts.setLanguage(locale);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				locale = new Locale("spa", "ESP");
				result = tts.setLanguage(locale);
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					isFind = false;
				} else
					isFind = true;
			} else
				isFind = true;
			if (isFind) {
				showSpeechMes(R.string.spanish);
			}
		}
		else if(typeLang==TLanguage.Turkish){
			Locale locale = new Locale("tr", "TR");
			result = tts.setLanguage(locale);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				locale = new Locale("tr", "TR");
				result = tts.setLanguage(locale);
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					isFind = false;
				} else
					isFind = true;
			} else
				isFind = true;
			if (isFind) {
				showSpeechMes(R.string.turkish);
			}
		}
		else if(typeLang==TLanguage.Swedish){
			Locale locale = new Locale("sv", "SE");
			result = tts.setLanguage(locale);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				locale = new Locale("swe", "SWE");
				result = tts.setLanguage(locale);
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					isFind = false;
				} else
					isFind = true;
			} else
				isFind = true;
			if (isFind) {
				showSpeechMes(R.string.swedish);
			}
		}
		
		return isFind;
	}

	@Override
	public void onInit(int status) {
		// Both engines share this listener, so the callback runs once for each engine as it
		// finishes. Every run sets the language of both engines and both flags.
		if (status == TextToSpeech.SUCCESS) {
			isFindSpeech1 = loadSpeechLang(tts1, typeLang1);
			isFindSpeech2 = loadSpeechLang(tts2, typeLang2);
		}
	}

	private void showSpeechMes(int nameResId) {
		Toast.makeText(
				this,
				getString(R.string.load_audio_files) + " "
						+ getString(nameResId), Toast.LENGTH_SHORT).show();
	}

	public void speakOut(String word, boolean isSpeech2) {
		// Example: rateSpeak 0 is treated as 1, giving 0.1. rateSpeak 10 gives 1.0, and in that
		// case setSpeechRate is not called at all.
		float Rate = rateSpeak;
		if (Rate == 0)
			Rate = 1;
		Rate = Rate / 10;
		if (isSpeech2) {
			if (isFindSpeech2) {
				if (rateSpeak != 10)
					tts2.setSpeechRate(Rate);
				// QUEUE_FLUSH drops anything still queued or speaking on this engine before the
				// new text.
				tts2.speak(word, TextToSpeech.QUEUE_FLUSH, null);
			}
		} else {
			if (isFindSpeech1) {
				if (rateSpeak != 10)
					tts1.setSpeechRate(Rate);
				tts1.speak(word, TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}

	public void speakOut(String word) {
		speakOut(word, false);
	}
	
	public void downloadSpeech() {
		try {
			Intent installTTSIntent = new Intent();
			installTTSIntent
					.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
			// If no activity handles the install intent, the exception is caught and a toast is
			// shown instead.
			startActivity(installTTSIntent);
		} catch (Exception e) {
			Toast.makeText(this, "Error Download", Toast.LENGTH_LONG).show();
		}
	}
}
