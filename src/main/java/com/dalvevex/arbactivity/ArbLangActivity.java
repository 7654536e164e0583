/*
 * Base activity that owns an ArbLang and translates its screens by walking view trees, in the same
 * way as the setElement methods in ArbLang but always through the activity's own lang field.
 * onCreate creates an empty, unloaded ArbLang. setLayoutLang swaps in a loaded one, such as
 * ArbLangGlobal.lang, before translating, so lookups made before that or before a load call fail.
 * The class also routes errors to the screen and the shared message log, and shows a simple
 * message dialog.
 */
package com.dalvevex.arbactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

public class ArbLangActivity extends ArbBaseActivity {

	public ArbLang lang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lang = new ArbLang(this);
	}

	/**
	 * Replaces the activity's translator for all later getLang and setElement calls, then
	 * translates the given layout in place.
	 */
	public void setLayoutLang(ArbLang l, LinearLayout layout) {
		lang = l;
		setElement(layout);
	}

	public String getLang(String text) {
		return lang.langToLang(text);
	}

	public String getLang(int id) {
		return lang.langToLang(id);
	}

	public String getLang(ArbLang.TConvertType type, String text) {
		return lang.langToLang(type, text);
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
	 * Uses the same dispatch order as the LinearLayout version of setElement in ArbLang. Failures
	 * are caught per container and never reported, so with an unloaded lang the texts stay
	 * unchanged.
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
					button.setText(lang.langToLang(text));
				} else if (v instanceof TextView) {
					TextView textView = (TextView) v;
					String text = textView.getText().toString();
					textView.setText(lang.langToLang(text));
				}
			}
		} catch (Exception e) {
		}
	}

	public void Error(final String mes, Exception e) {
		Error(mes, e, true);
	}

	/**
	 * Posts to the UI thread, so it can be called from background threads. isMes controls only the
	 * on-screen messages; the ArbLangSetting log is always appended.
	 */
	public void Error(final String mes, final Exception e, final boolean isMes) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (isMes) {
						showMes("Error: " + mes);
						showMes(e.getMessage());
					}
					ArbLangSetting.addMes("Error: " + mes);
					ArbLangSetting.addMes(e.getMessage());
					ArbLangSetting.addMes("-------------------------------");
				} catch (Exception e1) {
				}
			}
		});
	}
	
	public void showMessageDialog(int id){
		// The resource text is translated through lang in the current direction before it is
		// shown.
		showMessageDialog(getLang(id));
	}

	public void showMessageDialog(final String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(message);
			// The dialog can't be closed with back or an outside touch, only with the cancel
			// button. That button's label comes straight from resources, not through lang.
			builder.setCancelable(false);
			builder.setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
		}
	}

}
