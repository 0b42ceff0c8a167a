package com.zendato.effect.vendor;

import android.os.Bundle;

import com.zendato.effect.support.BaseFragment;

/**
 * Creates a BaseFragment subclass by reflection and stores the layout id under "layoutResId" in
 * its arguments. If instantiation throws, it prints the error and returns a plain BaseFragment
 * built with withLayout instead.
 */
public class Factory {
    public  static <T extends BaseFragment>  T createFragment(Class<T> fragment, int layoutResId)  {

        try {
            BaseFragment f = fragment.newInstance();
            Bundle b = new Bundle();
            b.putInt("layoutResId", layoutResId);
            f.setArguments(b);
            return  (T) f;

        } catch (Exception e) {
            e.printStackTrace();
            return (T) new BaseFragment().withLayout(layoutResId);
        }
    }
}
