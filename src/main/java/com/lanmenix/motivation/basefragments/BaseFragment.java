/*
 * Splits view setup in two: onCreateView inflates the subclass's getLayoutId(), and onViewCreated
 * passes that root to addInitialView, where subclasses find and wire their views.
 */
package com.lanmenix.motivation.basefragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A screen of the main activity: it inflates getLayoutId() and hands the view to
 * addInitialView.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addInitialView(view);
    }

    protected abstract int getLayoutId();

    protected abstract void addInitialView(View view);
}
