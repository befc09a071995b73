/*
 * Base for screens that show one JSON-backed info list. addInitialView sets the header, hides the
 * byline for the FAQ list, gives MainActivity the logo URL and attaches an InfoListAdapter, whose
 * row commands come back to onCommand through a MutableLiveData. onActivityCreated creates a
 * fragment-scoped InfoListViewModel and pushes each list it emits into that adapter. Subclasses
 * supply the JSON resource, the title, the logo URL and the action that opens an item.
 */
package com.lanmenix.motivation.info.infolist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.motivation.MainActivity;
import com.lanmenix.motivation.R;
import com.lanmenix.motivation.basefragments.BaseFragment;
import com.lanmenix.motivation.utilities.ActionBarTitleSetter;

public abstract class BaseInfoListFragment extends BaseFragment {
    private InfoListAdapter adapter;
    public InfoListViewModel mInfoListViewModel;

    @Override
    protected void addInitialView(View view) {
        if (getActivity() != null) {
            TextView headerText = view.findViewById(R.id.headerTV);
            headerText.setText(getTitleResourceId());
            String jsonName = getResources().getString(getJsonFileName());
            // The check is on the resolved string value, so only a resource equal to "faqs", in
            // any case, hides the byline.
            if(jsonName.equalsIgnoreCase("faqs")) {
                TextView byline = view.findViewById(R.id.byline);
                byline.setVisibility(View.GONE);
            }
            ((MainActivity) getActivity()).setLogoUrl(getUrlForLogo());
            RecyclerView recyclerView = view.findViewById(R.id.list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

            MutableLiveData<InfoCommand> mCommands = new MutableLiveData<>();
            mCommands.observe(getViewLifecycleOwner(), this::onCommand);
            adapter = new InfoListAdapter(mCommands);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so each list screen has its own model.
        mInfoListViewModel = new ViewModelProvider(this).get(InfoListViewModel.class);
        // The string value of the resource chooses which list the model loads.
        mInfoListViewModel.getInfoList(getResources().getString(getJsonFileName()), null).observe(getViewLifecycleOwner(), infoHolders -> {
            adapter.submitList(infoHolders);
        });
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        // Subclasses get the articles label as the title unless they override this method.
        super.onAttach(activity);
        ((ActionBarTitleSetter) (activity)).setTitle(getString(R.string.txtnavarticles));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.info_recycler_view;
    }

    /**
     * PLAY and PLAY_MUSIC are not handled here and throw UnsupportedOperationException.
     */
    public void onCommand(InfoCommand infoCommand) {
        switch(infoCommand.command) {
            case VIEW:
                launchViewFragment(infoCommand.infoHolder.info.id, null);
                break;
            case HEADER_CLICK:
                mInfoListViewModel.headerClicked(infoCommand);
                break;
            default:
                throw new UnsupportedOperationException("Unhandled command " + infoCommand.command);

        }
    }

    public abstract void launchViewFragment(String id, String title);

    /**
     * Returns a string resource id whose value is both the list name given to the model and the
     * value tested for the FAQ case.
     */
    public abstract int getJsonFileName();

    public abstract String getUrlForLogo();

    public abstract int getTitleResourceId();
}
