/*
 * Keeps a table of phrases in English, Arabic and a third "Latin" language, loaded from raw
 * resources line by line so that line i of each file fills row i, and translates a string between
 * any two of them by scanning the rows. Lookups stop at the first empty slot of the 20000-entry
 * array and fall back to the input text. Each miss is recorded in a shared list that saveLang can
 * write out. The setElement methods walk a view tree and rewrite every Button and TextView text
 * through langToLang, using the direction in defType, which load sets and setDefault reverses.
 */
package com.dalvevex.arbactivity;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ArbLang {
	/**
	 * Shared across all instances. It starts with a newline and every entry ends with one, so each
	 * phrase sits between newlines and addNotLang can find exact duplicates.
	 */
	public static String notFound = "\n";
	public Context act;

	public enum TConvertType {
		None, EngToArb, EngToLat, ArbToEng, ArbToLat, LatToEng, LatToArb
	}

	/**
	 * Direction used by the one-argument lookups and by setElement. It stays null until load runs,
	 * and the switch in langToLang throws NullPointerException on null.
	 */
	public TConvertType defType;

	/**
	 * One row of the table. Fields stay empty strings in a row that a file's lines didn't reach,
	 * and loadFile fills the lower-case copies alongside the originals.
	 */
	public class TFieldLanguage {
		public String Arabic = "";
		public String English = "";
		public String Latin = "";
		public String EnglishLower = "";
		public String LatinLower = "";
	}

	public ArbLang(Context a) {
		act = a;
	}

	public String langToLang(String lang) {
		return langToLang(defType, lang);
	}

	public String langToLang(int id) {
		return langToLang(defType, act.getString(id));
	}

	public String getLang(String lang) {
		return langToLang(defType, lang);
	}

	public String getLang(int id) {
		return getLang(act.getString(id));
	}

	/**
	 * Rows are filled from index 0 upward with no gaps, so every lookup loop treats the first null
	 * as the end of the table.
	 */
	public TFieldLanguage field[] = new TFieldLanguage[20000];

	/**
	 * Swaps source and target of the current direction, e.g. EngToArb becomes ArbToEng. None, and
	 * a null defType, are left as they are.
	 */
	public void setDefault() {
		if (defType == TConvertType.EngToArb) {
			defType = TConvertType.ArbToEng;
		} else if (defType == TConvertType.EngToLat) {
			defType = TConvertType.LatToEng;
		} else if (defType == TConvertType.ArbToEng) {
			defType = TConvertType.EngToArb;
		} else if (defType == TConvertType.ArbToLat) {
			defType = TConvertType.LatToArb;
		} else if (defType == TConvertType.LatToEng) {
			defType = TConvertType.EngToLat;
		} else if (defType == TConvertType.LatToArb) {
			defType = TConvertType.ArbToLat;
		}
	}

	public String langToLang(TConvertType type, String lang) {
		String Result = lang;
		switch (type) {
		case EngToArb:
			Result = engToArb(lang);
			break;
		case EngToLat:
			Result = engToLat(lang);
			break;
		case ArbToEng:
			Result = arbToEng(lang);
			break;
		case ArbToLat:
			Result = arbToLat(lang);
			break;
		case LatToEng:
			Result = latToEng(lang);
			break;
		case LatToArb:
			Result = latToArb(lang);
			break;
		}
		// A hit on a row whose target column is blank, e.g. an Arabic row with no English line,
		// gives an empty string, so the original text is returned instead. None also ends here
		// with lang unchanged.
		if (Result.trim().equals("")) {
			Result = lang;
		}
		return Result;
	}

	public void addNotLang(String s) {
		if (!s.trim().equals("")) {
			// Example: with notFound "\nOK\n", adding "OK" finds a match and does nothing, while
			// "Cancel" gives "\nOK\nCancel\n".
			int pos = notFound.indexOf("\n" + s + "\n");
			if (pos < 0) {
				notFound += (s + "\n");
			}
		}
	}

	public String arbToEng(String lang) {
		int i = 0;
		// Matching is exact and case-sensitive on the trimmed text. The first matching row wins,
		// and a miss records and returns the trimmed input.
		String Result = lang.trim();
		while (field[i] != null) {
			if (field[i].Arabic.equals(Result)) {
				return field[i].English;
			}
			i++;
		}
		addNotLang(Result);
		return Result;
	}

	private String arbToLat(String lang) {
		int i = 0;
		String Result = lang.trim();
		while (field[i] != null) {
			if (field[i].Arabic.equals(Result)) {
				return field[i].Latin;
			}
			i++;
		}
		addNotLang(Result);
		return Result;
	}

	public String latToEng(String lang) {
		int i = 0;
		String Result = lang.trim();
		while (field[i] != null) {
			if (field[i].Latin.equals(Result)) {
				return field[i].English;
			}
			i++;
		}
		addNotLang(Result);
		return Result;
	}

	public String latToArb(String lang) {
		int i = 0;
		String Result = lang.trim();
		while (field[i] != null) {
			if (field[i].Latin.equals(Result)) {
				return field[i].Arabic;
			}
			i++;
		}
		addNotLang(Result);
		return Result;
	}

	public String engToArb(String lang) {
		int i = 0;
		// English matching ignores case and surrounding spaces through EnglishLower, but a miss
		// records and returns lang exactly as given, untrimmed.
		String Result = lang.toLowerCase().trim();
		while (field[i] != null) {
			if (field[i].EnglishLower.equals(Result)) {
				return field[i].Arabic;
			}
			i++;
		}
		addNotLang(lang);
		return lang;
	}

	public String engToLat(String lang) {
		int i = 0;
		String Result = lang.toLowerCase().trim();
		while (field[i] != null) {
			if (field[i].EnglishLower.equals(Result)) {
				return field[i].Latin;
			}
			i++;
		}
		addNotLang(lang);
		return lang;
	}

	public void load(int englishID, int arabicID, TConvertType type) {
		load(englishID, arabicID, 0, type);
	}

	/**
	 * Each file fills one column of the same rows, so translations pair up purely by line
	 * position. The three-argument form passes 0 for Latin, which skips that file.
	 */
	public void load(int englishID, int arabicID, int latinID, TConvertType type) {
		defType = type;
		loadFile(englishID, 0);
		loadFile(arabicID, 1);
		loadFile(latinID, 2);
	}

	public void loadFile(int ID, int index) {
		int i;
		InputStream inputStream = null;
		String line;
		try {
			// Resource IDs of zero or below are skipped, leaving that column empty in every row.
			if (ID > 0) {
				i = -1;
				inputStream = act.getResources().openRawResource(ID);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				while ((line = reader.readLine()) != null) {
					i++;
					if (i == 0) {
						// The first character of the first line is dropped before storing. An
						// empty first line makes substring throw, and the catch below reports that
						// as a toast and ends the load of this file.
						line = line.substring(1, line.length());
					}
					// Rows created by an earlier file are reused, so a later file overwrites only
					// its own column. A file with more lines than the earlier ones adds rows whose
					// other columns stay empty.
					if (field[i] == null) {
						field[i] = new TFieldLanguage();
					}
					if (index == 0) {
						field[i].English = line.trim();
						field[i].EnglishLower = line.toLowerCase().trim();
					} else if (index == 1) {
						field[i].Arabic = line.trim();
					} else if (index == 2) {
						field[i].Latin = line.trim();
						field[i].LatinLower = line.toLowerCase().trim();
					}
				}
				reader.close();
				inputStream.close();
			}
		} catch (Exception e) {
			// Any read failure, including more than 20000 lines overrunning the array, shows its
			// message as a toast. Rows read before the failure are kept.
			Toast.makeText(act, e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {
			try { if (inputStream != null) inputStream.close(); } catch (Exception e) { }
		}
	}
	
	public void saveLang() {
		// notFound holds only its initial newline until a miss is recorded, so nothing is written
		// before then. FileWriter replaces temp.txt with the whole list on each call, and any
		// failure is swallowed without a toast.
		if (!notFound.trim().equals("")) {
			try {
				File root = Environment.getExternalStorageDirectory();
			    File file = new File(root, "temp.txt");
			    FileWriter writer = new FileWriter(file);
			    try {
			    	writer.append(notFound);
			    	writer.flush();
			    } finally {
			    	writer.close();
			    }
				Toast.makeText(act, "Save Lang\n"+notFound, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
			}
		}
	}

	public void setElement(ScrollView scroll) {
		try {
			int count = scroll.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = scroll.getChildAt(i);
				if (v instanceof LinearLayout) {
					LinearLayout layoutHold = (LinearLayout) v;
					setElement(layoutHold);
				}
			}
		} catch (Exception e) {
		}
	}

	public void setLayoutLang(LinearLayout layout) {
		setElement(layout);
	}

	public void setElement(TabHost tab) {
		try {
			int count = tab.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = tab.getChildAt(i);
				if (v instanceof TabWidget) {
					TabWidget tabHold = (TabWidget) v;
					setElement(tabHold);
				} else if (v instanceof FrameLayout) {
					FrameLayout frameHold = (FrameLayout) v;
					setElement(frameHold);
				}
			}
		} catch (Exception e) {
		}
	}

	public void setElement(TabWidget tab) {
		try {
			int count = tab.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = tab.getChildAt(i);
				if (v instanceof FrameLayout) {
					FrameLayout frameHold = (FrameLayout) v;
					setElement(frameHold);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only LinearLayout children are descended into. Views placed directly in a FrameLayout are
	 * left as they are.
	 */
	public void setElement(FrameLayout frame) {
		try {
			int count = frame.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = frame.getChildAt(i);
				if (v instanceof LinearLayout) {
					LinearLayout layoutHold = (LinearLayout) v;
					setElement(layoutHold);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Branch order matters because of Android's class hierarchy: TabHost is checked before
	 * FrameLayout, TabWidget before LinearLayout and Button before TextView, since each is a
	 * subclass of the later type. Other TextView subclasses, such as EditText, also have their
	 * text translated. A failure on one child stops the rest of this layout but not the loop in
	 * its parent.
	 */
	public void setElement(LinearLayout layout) {
		try {
			int count = layout.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = layout.getChildAt(i);
				if (v instanceof TabHost) {
					TabHost tabHold = (TabHost) v;
					setElement(tabHold);
				} else if (v instanceof FrameLayout) {
					FrameLayout frameHold = (FrameLayout) v;
					setElement(frameHold);
				} else if (v instanceof TabWidget) {
					TabWidget tabHold = (TabWidget) v;
					setElement(tabHold);
				} else if (v instanceof ScrollView) {
					ScrollView scrollHold = (ScrollView) v;
					setElement(scrollHold);
				} else if (v instanceof LinearLayout) {
					LinearLayout layoutHold = (LinearLayout) v;
					setElement(layoutHold);
				} else if (v instanceof Button) {
					Button button = (Button) v;
					String text = button.getText().toString();
					button.setText(langToLang(text));
				} else if (v instanceof TextView) {
					TextView textView = (TextView) v;
					String text = textView.getText().toString();
					textView.setText(langToLang(text));
				}
			}
		} catch (Exception e) {
		}
	}

	public void Error(final String mes, Exception e) {
		Error(mes, e, true);
	}

	/**
	 * Appends the message, the exception's message and a separator to the ArbLangSetting log. A
	 * null exception message is appended as "null".
	 */
	public void Error(final String mes, Exception e, boolean isMes) {
		ArbLangSetting.addMes("Error: " + mes);
		ArbLangSetting.addMes(e.getMessage());
		ArbLangSetting.addMes("-------------------------------");
	}
}
