/*
 * Handles a search intent by listing matching sura names and ayas, then opening the chosen one in
 * Soura. The list starts with a sura header, followed by sura name matches for single-word queries
 * only. Next come an aya header and every aya in QuranReader.QuranSearchList whose text contains
 * the query. Soura and Counter record, in list order, what each row points to. SouraSize marks
 * where the aya section begins, which the click handler uses to map a row back to its entry.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QuranSearchActivity extends Activity{
    private List<AyatSearchList> array;


    private ArrayList<Item> mItems;
    private String[] EnSoura;
    int SouraSize = 1,StationSize=1;
    private String[] ArSoura;
    ArrayList<Integer>Soura = new ArrayList<Integer>();
    ArrayList<AyatSearchList>Counter = new ArrayList<AyatSearchList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quran_search);
        getActionBar().setTitle(getResources().getString(R.string.Search));
        ArSoura = getResources().getStringArray(R.array.en_souar_name_array);
        EnSoura = getResources().getStringArray(R.array.en_souar_name_array);
        mItems = new ArrayList<Item>();
        ListView SearchList =(ListView)findViewById(R.id.SearchResult);
        TextView tv = (TextView)findViewById(R.id.SearchText);
        final Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

            String query = intent.getStringExtra(SearchManager.QUERY);

            tv.setText("Search Result For \" "+ query+" \"");
            mItems.add(new Header(getResources().getString(R.string.sorah)));
            // Sura names are matched only when the query has no spaces. Matching is by substring,
            // so a query inside a longer name also matches.
            int wordNumber = query.split(" ").length;
            if(wordNumber == 1)
            for (int i =0;i<ArSoura.length;i++){
                if(ArSoura[i].contains(query)){
                    int id = getResources().getIdentifier("library" + (i + 1),
                            "drawable", getPackageName());
                    mItems.add(new ListItem(id, ArSoura[i]));
                    Soura.add(i);
                }else if(EnSoura[i].contains(query)){
                    int id = getResources().getIdentifier("libraryeng" + (i + 1),
                            "drawable", getPackageName());
                    mItems.add(new ListItem(id, EnSoura[i]));
                    Soura.add(i);

                }
            }
            // SouraSize counts the sura header plus the name matches, which is also the list index
            // of the aya header.
            SouraSize =mItems.size();
            mItems.add(new Header(getResources().getString(R.string.Ayat)));

            // Walks 114 suras. If the search list is not loaded or is shorter, the resulting
            // NullPointerException is caught and that sura is skipped.
            for (int i = 0; i <114; i++) {
                try {
                    Element souraElement = (Element)QuranReader.QuranSearchList.item(i);
                    NodeList nl = souraElement.getElementsByTagName("aya");
                    for (int j = 0; j< nl.getLength(); j++) {

                        Element ayaElement = (Element) nl.item(j);
                        if(ayaElement.getAttribute("text").contains(query)){
                            Counter.add(new AyatSearchList(i,j));
                        }

                    }

                }catch (NullPointerException e){
                    System.out.println("Exception");
                }


            }

            for(int i=0;i<Counter.size();i++){
                int id = getResources().getIdentifier("library" + (Counter.get(i).Soura + 1),
                        "drawable", getPackageName());
                // The row label joins string resources with the one-based aya number and the sura
                // name at the stored index.
                mItems.add(new ListItem(id, getResources().getString(R.string.Aya)+(Counter.get(i).Aya+1)+getResources().getString(R.string.Soura)+getResources().getStringArray(R.array.en_souar_name_array)[Counter.get(i).Soura]));
            }

            SearchList.setAdapter(new TwoTextArrayAdapter(this, mItems));
            SearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                    // Index 0 is the sura header and does nothing. A row p below SouraSize maps to
                    // Soura.get(p - 1).
                    if(position <SouraSize) {
                        if (position == 0) {

                        } else {
                            int souraPosition = Soura.get(position - 1);
                            Intent intent = new Intent(getApplicationContext(), Soura.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // SOURA is passed one-based, while AYA below is passed zero-based.
                            intent.putExtra("SOURA", (souraPosition + 1));
                            startActivity(intent);
                            finish();
                        }
                    }
                    // Aya rows start one after the aya header. With two sura matches, SouraSize is
                    // 3, the aya header sits at 3, and row 4 maps to Counter index 4 - 1 - 3 = 0.
                    // The header row itself equals SouraSize, so it is ignored.
                    if (position >SouraSize){
                        Intent intent = new Intent(getApplicationContext(), Soura.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("SOURA", (Counter.get(position-1 - SouraSize).Soura + 1));
                        intent.putExtra("AYA",(Counter.get(position-1 - SouraSize).Aya));
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }



}
