/*
 * Subclasses answer the abstract getters, and the base class builds the dialog from them. onCreate
 * applies getDialogStyle() and fetches the AdsViewModel, onCreateView builds the toolbar frame and
 * inflates the content, and onViewCreated passes the finished view to addViews. Since the getters
 * are read while the fragment is being created, their answers must not depend on the view.
 */
package com.lanmenix.motivation.basefragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.ads.AdsViewModel;

/**
 * A full-screen dialog in getDialogStyle(): a toolbar titled getToolbarTitleResourceId() whose
 * navigation button closes it, over the content layout, which sits in a nested scroll view when
 * hasNestedScrollView().
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected AdsViewModel mAdsViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs here
        // rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, getDialogStyle());
        // Scoped to the activity, so this dialog shares one AdsViewModel with the other fragments
        // of that activity.
        mAdsViewModel = new ViewModelProvider(requireActivity()).get(AdsViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_full_screen, container, false);
        Toolbar toolbar = view.findViewById(R.id.dialog_toolbar);
        toolbar.setTitle(getToolbarTitleResourceId());
        toolbar.setNavigationOnClickListener(v -> dismiss());
        if (hasDoneOptionInToolbar()) {
            // The optional done item closes the dialog just as the navigation button does.
            toolbar.getMenu().add(R.string.done).setOnMenuItemClickListener(item -> {
                dismiss();
                return true;
            });
        }
        ViewGroup content = view.findViewById(R.id.dialog_content);
        if (hasNestedScrollView()) {
            NestedScrollView scrollView = new NestedScrollView(requireContext());
            content.addView(scrollView);
            // The content layout is then inflated as the scroll view's one child, the only kind of
            // content a NestedScrollView accepts.
            content = scrollView;
        }
        inflater.inflate(getContentLayoutResourceId(), content, true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addViews(view);
    }

    public abstract int getContentLayoutResourceId();

    public abstract int getDialogStyle();

    public abstract int getToolbarTitleResourceId();

    public abstract boolean hasNestedScrollView();

    public abstract boolean hasDoneOptionInToolbar();

    public abstract void addViews(View view);
}
