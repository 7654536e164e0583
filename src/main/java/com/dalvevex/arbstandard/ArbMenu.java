/*
 * Shows a dialog listing menu rows as soon as the object is built, and reports the tapped row's ID
 * through clickMenu. The constructor runs startMenu, which is where rows must be added with
 * addRow, and then turns rowCount into the number of rows. AdapterMenu reads the shared row array
 * to draw each line, and the click listener reads it again to find the ID. The static isClose flag
 * is false while a menu dialog is open and true once one is dismissed.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ArbMenu {
	public Activity act;
	public static boolean isClose = true;
	public int rowCount = -1;
	public String menu = "Menu";
	
	/**
	 * rowCount starts at -1 because addRow increments it before storing. After n rows it is n-1,
	 * and the increment below makes it n; for example, three rows give 2 and then 3.
	 */
	public ArbMenu(Activity a){
		act = a;
		rowCount = -1;
		startMenu();
		rowCount++;
		showChapter();
	}
	
	public void addRow(int id, int name){
		addRow(id, act.getString(name));
	}
	
	/**
	 * The array holds 25 rows, so a 26th call throws ArrayIndexOutOfBoundsException.
	 */
	public void addRow(int id, String name){
		rowCount++;
		row[rowCount] = new TRow(id, name);
	}
	
	private TRow[] row = new TRow[25];
	public class TRow {
		public int ID;
		public String Text;
		
		public TRow(int id, String s){
			ID = id;
			Text = s;
		}
	}
	
	public void startMenu(){
		
	}
	public void clickMenu(int id){
		
	}
	
	public class AdapterMenu extends BaseAdapter {
		private class WordView {
			TextView textName;
		}
		@Override
		public int getCount() {
			return rowCount;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater in = act.getLayoutInflater();
			WordView WV;
			// A row view is inflated only when no recycled view is passed in; the WordView kept in
			// the tag lets reused views skip findViewById and setSizeTextView.
			if (view == null) {
				WV = new WordView();
				view = in.inflate(R.layout.arb_box_menu, null);
				WV.textName = (TextView) view.findViewById(R.id.textName);
				setSizeTextView(WV.textName);
				view.setTag(WV);
			}
			WV = (WordView) view.getTag();

			if (row[position] != null) 
				WV.textName.setText(row[position].Text);
			else
				WV.textName.setText("");			
			return view;
		}
	}

	public void setSizeTextView(TextView text){
	
		
	}
	/**
	 * A tap outside the dialog cancels it, which also runs the dismiss listener, so isClose is
	 * reset on every way of closing.
	 */
	private boolean showChapter(){
		isClose = false;
		final Dialog dialog = new Dialog(act);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.arb_list_menu);
		dialog.setTitle(menu);
		dialog.setCanceledOnTouchOutside(true);
		AdapterMenu adapter = new AdapterMenu();
		final ListView l = (ListView)dialog.findViewById(R.id.listMenu);
		l.setAdapter(adapter);
		l.setClickable(true);
		l.setCacheColorHint(0);
		l.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, 
            		   			 int position, long id) {
            	// Null entries are ignored, so tapping one neither calls clickMenu nor closes the
            	// dialog.
            	if (row[position] != null){
            		clickMenu(row[position].ID);
            		dialog.dismiss();
            	}
            }
         });	
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialogInterface) {
				isClose = true;
			}
		});
		dialog.show();
		return true;
	}
	
}
