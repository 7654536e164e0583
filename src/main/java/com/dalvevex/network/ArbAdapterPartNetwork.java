/*
 * Builds a list of parts from ArbTypeAppNetwork.Part, pairing each title with a drawable looked up
 * by its zero-padded index. It shows each part in a ListView as a name and an icon. The
 * constructor fills the rows and installs an item click listener that forwards the tapped position
 * to clickRow.
 */
package com.dalvevex.network;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class ArbAdapterPartNetwork extends BaseAdapter {
    private int RowCount = 0;
    
    /**
     * Fixed capacity of 1000 slots; slots past Part.length stay null.
     */
    public ArbNetworkClass.RowParagraph[] Row = new ArbNetworkClass.RowParagraph[1000];
    
    public Activity act;

    private class WordView {
        TextView textName;
        ImageView imageView;
	}

    public ArbAdapterPartNetwork(Activity activity, ListView list)
    {
        try {
                for (int i = 0; i < ArbTypeAppNetwork.Part.length; i++) {
                    Row[i] = new ArbNetworkClass.RowParagraph();

                    Row[i].id = i;
                    Row[i].title = ArbTypeAppNetwork.Part[i];
                    String p = Integer.toString(i);
                    // Pads one-digit indices: 7 becomes "07", while 12 stays "12".
                    if (i <= 9)
                    	p = "0" + p;
                   
                    // drawables are named part_00, part_01, ...
                    Row[i].imageID = activity.getResources().getIdentifier("part_" + p, "drawable", activity.getApplicationInfo().packageName);                   
                }
                
                act = activity;
                // Set only after every row is built, so an exception leaves the list empty.
                RowCount = ArbTypeAppNetwork.Part.length;

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        clickRow(position);
					}
	            });
         }
        catch (Exception err)
        {
            ArbSettingActivity.addError("Mes000", err);
        }
    }

    public int getCount() {
        return RowCount;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {               
        WordView v;
                    
        LayoutInflater in = act.getLayoutInflater();
        
        if (convertView == null) {
            v = new WordView();

            convertView = in.inflate(R.layout.arb_box_part_netword, null);

            v.textName = (TextView)convertView.findViewById(R.id.textName);

            v.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                            
            convertView.setTag(v);
        }
        else
        {
            v = (WordView)convertView.getTag();
        }
         
        if (Row[position] != null)
        {
            v.textName.setText(Row[position].title);

            // getIdentifier returns 0 when no drawable has that name, so a part without its own
            // image falls back to the default icon.
            if (Row[position].imageID != 0)
            	v.imageView.setImageResource(Row[position].imageID);
            else
            	v.imageView.setImageResource(R.drawable.ico);	
        }
        else
        {
            v.textName.setText("");
        }
    
        return convertView;
    }

	public void clickRow(int position)
	{}
}
