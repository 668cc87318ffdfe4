/*
 * Lists every category from DbAccess with its name, score, time and colour, and starts a word
 * search for the tapped row. The list is loaded once in onCreate, after making sure the database
 * is initialised. The adapter reads the activity's listCategory field directly. Tapping a row
 * stores a WordSearchActivity intent in the intent field and shows the preloaded interstitial if
 * it is ready; closing the ad starts that stored intent, and otherwise the intent starts straight
 * away. A banner ad is displayed as well.
 */
package com.lanneno.tafuta_maneno;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanneno.tafuta_maneno.data.Category;
import com.lanneno.tafuta_maneno.databases.DbAccess;
import com.lanneno.tafuta_maneno.functions.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryActivity extends MasterActivity {
    private Intent intent;
    private List<Category> listCategory = new ArrayList<Category>();
    private ListView lvGameCategory;
    private CategoryAdapter categoryAdp;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_category);
        // Runs before the ad setup, so the list is filled from the database as the screen is
        // created.
        setIdAndListener();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(
                R.string.fullSCreen));

        AdRequest.Builder builder = new AdRequest.Builder();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Starts the intent stored by the row tap that showed the ad.
                startActivity(intent);
            }
        });

        AdRequest adRequest = builder.build();
        mInterstitialAd.loadAd(adRequest);

        AdView mAdView = (AdView) findViewById(R.id.adview);
        super.displayBanner(mAdView);
    }

    private void setIdAndListener() {

        lvGameCategory = (ListView) findViewById(R.id.lvGameCategory);
        // Must come before DbAccess.getCategory() in setListItem, which queries the database.
        Utils.initDatabaseIfNotInit(this);
        setListItem();
    }

    /**
     * set the list item category with value
     */
    private void setListItem() {
        // Replaces the initial empty list; the adapter created next reads this field for every
        // count and row.
        listCategory = DbAccess.getCategory();
        categoryAdp = new CategoryAdapter(this);
        lvGameCategory.setAdapter(categoryAdp);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public class CategoryAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mInflater;
        /**
         * One holder field is reused across calls; each getView assigns it before use, either new
         * or from the recycled view's tag.
         */
        ViewHolder holder;

        public CategoryAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listCategory.size();
        }

        @Override
        public Object getItem(int position) {
            return listCategory.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // A row is inflated only when there is no recycled view; its child views are looked up
            // once and cached in the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.category_list, null);

                holder = new ViewHolder();
                holder.tvGameName = (TextView) convertView
                        .findViewById(R.id.tvGameName);
                holder.tvGameTime = (TextView) convertView
                        .findViewById(R.id.tvGameTime);
                holder.tvGameLastScore = (TextView) convertView
                        .findViewById(R.id.tvGameLastScore);
                holder.layCategoryTop = (RelativeLayout) convertView
                        .findViewById(R.id.layCategoryTop);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Category cat = listCategory.get(position);
            holder.tvGameName.setText(cat.getCategory());
            // A zero score is shown as " 0", any other value as its number.
            if (cat.getScore() != 0) {
                holder.tvGameLastScore.setText("" + cat.getScore());
            } else {
                holder.tvGameLastScore.setText(" 0");
            }
            // Example: 75 seconds shows "1:15", and zero shows " 00:00"; non-zero times get no
            // leading zero on the minutes.
            if (cat.getTime() != 0) {
                int minutes = Math.abs(cat.getTime() / 60);
                int second = Math.abs(cat.getTime() % 60);
                holder.tvGameTime.setText(minutes + ":"
                        + String.format("%02d", second));
            } else {
                holder.tvGameTime.setText(" " + "00:00");
            }

            // On API 16 and later a drawable built from the colour string is set. Older versions
            // parse the string directly, and Color.parseColor throws IllegalArgumentException for
            // a string it cannot read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.layCategoryTop.setBackground(Utils.getDrawable(cat
                        .getColor()));
            } else {
                holder.layCategoryTop.setBackgroundColor(Color.parseColor(cat
                        .getColor()));
            }

            // A new listener is set on every bind, so a recycled row always opens the category at
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isSound = Utils.getSoundValue(
                            SelectCategoryActivity.this, "key_sound");
                    Utils.playButtonSound(SelectCategoryActivity.this, isSound);
                    intent = new Intent(SelectCategoryActivity.this,
                            WordSearchActivity.class);
                    intent.putExtra("key_category", listCategory
                            .get(position).getCategory());
                    intent.putExtra("key_color", listCategory.get(position)
                            .getColor());

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        startActivity(intent);
                    }

                }
            });
            return convertView;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        class ViewHolder {
            RelativeLayout layCategoryTop;
            TextView tvGameName, tvGameTime, tvGameLastScore;
        }
    }

}
