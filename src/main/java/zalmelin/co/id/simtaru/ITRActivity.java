/*
 * Shows two tabs, every ITR application and the user's own, in a ViewPager that stays in step with
 * a TabLayout through a pair of listeners. A button opens TmbahITRperseoranganActivity to add an
 * application.
 */
package zalmelin.co.id.simtaru;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Home of the ITR applications: every application and the user's own, in two tabs.
 */
public class ITRActivity extends AppCompatActivity {

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itr);

        mViewPager = (ViewPager) findViewById(R.id.containeritr);
        mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabsitr);
        // The two listeners link the views both ways: swiping updates the selected tab, and
        // tapping a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        Button tambah = (Button) findViewById(R.id.itrtambah);
        tambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), TmbahITRperseoranganActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the tab pages on demand. FragmentPagerAdapter keeps the fragments it creates in the
     * manager, so getItem runs only for a position whose fragment is not already held there.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is FragmentItrAll and 1 is MyITRFragment. Any other position returns
            // null, and getCount of 2 keeps the pager from asking for one.
            switch (position) {
                case 0:
                    return new FragmentItrAll();
                case 1:
                    return new MyITRFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
