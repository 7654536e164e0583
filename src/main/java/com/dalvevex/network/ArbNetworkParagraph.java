/*
 * Shows the paragraphs of one part in a list, with a search bar and a barcode button that both
 * filter the same adapter. The part comes from the static PartID and Title read in onCreate.
 * onCreate turns PartID into a where clause and asks getAdapterParagraph for an adapter built from
 * it. That adapter is kept in adapterMat for searches. Scan results return through
 * onActivityResult and are searched directly, whatever the request code.
 */
package com.dalvevex.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevex.arbadmob.ArbBaseAdmob;
import com.dalvevex.arbstandard.ArbInternet;

public class ArbNetworkParagraph extends ArbBaseAdmob{
    /**
     * Read in onCreate. 0 selects paragraphs with no valid part; any other value selects that part
     * exactly.
     */
    public static int PartID=-1;
    /**
     * An empty title leaves the layout's own title text in place.
     */
    public static String Title= "";
    private String where= "";
    @Override	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arb_netword_paragraph);
        startAdmob(ArbTypeAppNetwork.adsID, R.id.layoutADS,true);
        startAdmobInterstitial(ArbTypeAppNetwork.adsInterstitialID,false,true);

        if (!Title.equals("")){
            TextView textTitle=(TextView) findViewById(R.id.textTitle);
            textTitle.setText(Title);
        }
        // Example: with five entries in Part, PartID 0 gives " (PartID <= 0) or (PartID >= 5)",
        // the rows whose part lies outside 1 to 4, while PartID 3 gives " (PartID = 3) ". Part
        // must be set before PartID 0 is used.
        if (PartID==0)
            where=" (PartID <= 0) or (PartID >= "+Integer.toString(ArbTypeAppNetwork.Part.length)+")";
        else
            where=" (PartID = "+ Integer.toString(PartID)+ ") ";
        listParts=(ListView)findViewById(R.id.listParagraph);
        adapterMat = getAdapterParagraph(listParts, where);
        listParts.setAdapter(adapterMat);

        LinearLayout linearMenu=(LinearLayout) findViewById(R.id.linearMenu);
        linearMenu.setOnClickListener(new ads_close());

        ImageView imageSearch=(ImageView)findViewById(R.id.imageSearch);
        imageSearch.setOnClickListener(new search_click());
        editSearch=(AutoCompleteTextView)findViewById(R.id.editSearch);
        editSearch.setOnEditorActionListener(new Edit_Search());

        imageBarcode=(ImageView)findViewById(R.id.imageBarcode);
        // Tag 0 becomes the scan's request code.
        imageBarcode.setTag(0);
        imageBarcode.setOnClickListener(new barcode_click());
    }
    private ImageView imageBarcode;
    private boolean isViewSearch=false;
    private AutoCompleteTextView editSearch;
    private ListView listParts;
    public ArbAdapterParagraph adapterMat;
    /**
     * Returns null in this class, so the list has no adapter and searches fail into the log unless
     * an override supplies one.
     */
    public ArbAdapterParagraph getAdapterParagraph(ListView listParts, String where){
        return null;
    }
    /**
     * An empty word closes the search bar and restores the title; other text goes to
     * searchBarcode.
     */
    private void SearchWord()
    {
        String word=editSearch.getText().toString();
        if (word.equals("")) {
            isViewSearch = false;
            findViewById(R.id.linearTitle).setVisibility(View.VISIBLE);
            findViewById(R.id.linearSearch).setVisibility(View.GONE);
        }
        else
            searchBarcode(word);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any successful result is searched, whichever request started it; a cancelled scan only
        // shows a short notice. The inherited handler is not called.
        if (resultCode == Activity.RESULT_OK) {
            String contents = intent.getStringExtra("SCAN_RESULT");
            searchBarcode(contents);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(this,R.string.barcode_cancel, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Filters adapterMat by the scanned or typed text; a null adapter throws and only the message
     * is logged.
     */
    public void searchBarcode(String barcode)
    {
        try {
            ArbSettingActivity.addMes("searchBarcode: " + barcode);
            adapterMat.searchWord(barcode);
        } catch (Exception ex) {
            ArbSettingActivity.addMes(ex.getMessage());
        }
    }
    private class barcode_click implements View.OnClickListener {
        public void onClick(View v)  {
            try {
                // The tag set in onCreate is the request code; when no scanner app handles the
                // intent, the catch offers to open that app instead.
                int val = (int) v.getTag();
                Intent callBarcode = new Intent("com.google.zxing.client.android.SCAN");
                startActivityForResult(callBarcode, val);
            }catch (Exception ex){
                ArbInternet.openAppDialog(ArbGlobalNetwork.act,"Barcode","com.google.zxing.client.android");
            }
        }}
    private class Edit_Search implements TextView.OnEditorActionListener{
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Consumes only the search action, so other editor actions keep their default
            // handling.
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SearchWord();
                handled = true;
            }
            return handled;
        }
    }
    private class search_click implements View.OnClickListener {
        /**
         * The first tap swaps the title for an empty search field and raises the keyboard; a tap
         * while the bar is open runs the search.
         */
        public void onClick(View v)  {
            if (isViewSearch)
                SearchWord();
            else {
                findViewById(R.id.linearTitle).setVisibility(View.GONE);
                findViewById(R.id.linearSearch).setVisibility(View.VISIBLE);
                editSearch.setText("");
                editSearch.requestFocus();
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null, so both keyboard calls are guarded.
                if (manager != null) {
                    manager.toggleSoftInput(0, 0);
                    manager.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
                }
                isViewSearch = true;
            }
        }}
}
