/*
 * Hosts the recovered-files browser: four tabs over a ViewPager2 whose pages are
 * RecoveredFilesFragment instances built from the tab index. TabLayoutMediator labels the tabs
 * from tabTitles, and the POSITIOIN_ITEM extra selects the starting tab.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import ads.InterstitialHelper;

import listeners.FilesBackClickListener;

import com.rallatix.file.photo.recovery.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import androidx.appcompat.app.AppCompatActivity;

public class RecoverFilesActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * The tab count and labels come from this array, and a page's index also serves as its
     * fragment's type index.
     */
    public String[] tabTitles = new String[]{"Photo", "Video", "Audio", "Document"};
    public InterstitialHelper adHelper = new InterstitialHelper();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_files);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager2);

        FilesPagerAdapter adapter = new FilesPagerAdapter(this);
        viewPager.setAdapter(adapter);

        MaterialToolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new FilesBackClickListener(this));

        // attach must follow setAdapter, because the mediator reads its pages from the pager's
        // adapter.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(tabTitles[position])).attach();

        int itemType = getIntent().getIntExtra("POSITIOIN_ITEM", 0);
        // Passing false skips the scroll animation so the screen opens directly on the requested
        // tab; the default of 0 is the Photo tab.
        viewPager.setCurrentItem(itemType,false);
        adHelper.adManager.showNativeAd(this, null, 2);
    }

    /**
     * FragmentStateAdapter creates pages lazily and may destroy off-screen ones, so each page is
     * rebuilt from its position alone.
     */
    public class FilesPagerAdapter extends FragmentStateAdapter {

        public FilesPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public int getItemCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment createFragment(int position) {
            return RecoveredFilesFragment.newInstance(position);
        }
    }

}
