/*
 * Stand-in for BaseFragment of the gdswlw Android library, which no package registry serves.
 * Inflates setContentView(); initUI and regUIEvent run once, at the first onStart, when the
 * fragment's view is already in the activity's view hierarchy (subclasses bind against the
 * activity window).
 */
package com.gdswlw.library.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    private boolean initialized;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(setContentView(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!initialized) {
            initialized = true;
            initUI();
            regUIEvent();
        }
    }

    /** The layout resource of the fragment's view. */
    public abstract int setContentView();

    public abstract void initUI();

    public abstract void regUIEvent();
}
