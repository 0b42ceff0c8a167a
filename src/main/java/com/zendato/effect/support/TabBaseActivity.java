package com.zendato.effect.support;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zendato.effect.R;
import com.zendato.effect.vendor.Factory;

import java.util.ArrayList;

/**
 * A screen of tabs: the layout's Toolbar is the action bar and its TabLayout follows a ViewPager
 * of fragments. fragments holds them in the order of addTab, and every tab stays alive, so
 * subclasses may reach a fragment by its index.
 */
public abstract class TabBaseActivity extends BaseActivity {

    protected ArrayList<BaseFragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, whose findViewById calls need the layout.
        setContentView(getLayoutResId());
        initViews();
    }

    /**
     * Makes the layout's Toolbar the action bar and joins its TabLayout to its ViewPager.
     */
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional; viewPager and tabs are not, and a missing one throws in the
        // lines below.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the instances held in fragments, so the pager shows those same objects.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Adds a tab showing a fragment of the given class with the given layout.
     */
    public void addTab(Class<? extends BaseFragment> fragmentClass, int titleRes, int layoutRes) {
        fragments.add(Factory.createFragment(fragmentClass, layoutRes));
        titles.add(getString(titleRes));
        // Both lists are filled first, so getCount and getPageTitle agree when the pager asks.
        pagerAdapter.notifyDataSetChanged();
        // The limit grows with every tab so no page is ever destroyed, keeping the index lookup
        // valid.
        viewPager.setOffscreenPageLimit(fragments.size());
    }
}
