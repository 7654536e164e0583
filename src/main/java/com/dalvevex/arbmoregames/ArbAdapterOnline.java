/*
 * Lists the app names stored in the local ads table and opens a store page when one is tapped. The
 * constructor reads every row once into two parallel lists, so an item's position indexes both its
 * name and its package. The same constructor attaches the click listener to the given ListView,
 * and the adapter methods then serve the names by position.
 */
package com.dalvevex.arbmoregames;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbInternet;
import com.dalvevex.arbstandard.ArbSQLiteDB;

import java.util.ArrayList;

/**
 * The "more apps" list over the ads table; a tap opens that app's store page.
 */
public class ArbAdapterOnline extends BaseAdapter {
	private final Activity act;
	private final ArrayList<String> names = new ArrayList<String>();
	private final ArrayList<String> packages = new ArrayList<String>();

	public ArbAdapterOnline(ListView list, ArbSQLiteDB con, Activity activity, String connectionURL) {
		act = activity;
		// Column 0 is Package and column 1 is Name, so each row appends to both lists at the same
		// index.
		Cursor c = con.rawQuery("select Package, Name from ads");
		while (c.moveToNext()) {
			packages.add(c.getString(0));
			names.add(c.getString(1));
		}
		c.close();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ArbInternet.openURL(act, ArbInternet.storeURL + packages.get(position));
			}
		});
	}

	public int getCount() {
		return names.size();
	}

	public Object getItem(int position) {
		return names.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = act.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) convertView).setText(names.get(position));
		return convertView;
	}
}
