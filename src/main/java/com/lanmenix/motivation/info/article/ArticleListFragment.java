/*
 * Lists articles and turns row taps into navigation, section expand or collapse, or audio
 * playback. addAdapter wires a fresh MutableLiveData of InfoCommand, observed for the view
 * lifecycle, into an InfoListAdapter. onActivityCreated then feeds that adapter the "articles"
 * list from the inherited mInfoListViewModel. A VIEW command posts a NavigationCommand to the
 * activity-scoped NavigationViewModel instead of opening a fragment here.
 */
package com.lanmenix.motivation.info.article;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.audios.BaseAudioFragment;
import com.lanmenix.motivation.info.infolist.InfoCommand;
import com.lanmenix.motivation.info.infolist.InfoListAdapter;
import com.lanmenix.motivation.navigation.NavigationCommand;
import com.lanmenix.motivation.navigation.NavigationViewModel;
import com.lanmenix.motivation.utilities.ActionBarTitleSetter;

public class ArticleListFragment extends BaseAudioFragment {
    private InfoListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.info_recycler_view;
    }

    @Override
    protected void addAdapter() {
        if (getActivity() != null) {

            // Rows post commands into this LiveData, and onCommand receives them on the main
            // thread. The adapter has no other link back to this fragment.
            MutableLiveData<InfoCommand> mCommands = new MutableLiveData<>();
            mCommands.observe(getViewLifecycleOwner(), this::onCommand);
            adapter = new InfoListAdapter(mCommands);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each list the model emits replaces the adapter contents, and DIFF_CALLBACK compares it
        // against the old list.
        mInfoListViewModel.getInfoList("articles", null).observe(getViewLifecycleOwner(), infoHolders -> {
            adapter.submitList(infoHolders);
        });
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        // The host activity must implement ActionBarTitleSetter, or the cast below throws
        // ClassCastException.
        super.onAttach(activity);
        ((ActionBarTitleSetter) (activity)).setTitle(getString(R.string.txtnavarticles));
    }

    @Override
    public void onVisibilityChanged(int visibility) {

    }

    /**
     * PLAY_MUSIC is not handled here and throws UnsupportedOperationException, as does any other
     * unlisted value.
     */
    private void onCommand(InfoCommand infoCommand) {
        switch (infoCommand.command) {
            case VIEW:
                launchViewFragment(infoCommand.infoHolder.info.id, null);
                break;
            case HEADER_CLICK:
                mInfoListViewModel.headerClicked(infoCommand);
                break;
            case PLAY:
                playAudio(infoCommand.infoHolder.info, false, null);
                break;
            default:
                throw new UnsupportedOperationException("Unhandled command " + infoCommand.command);

        }
    }

    /**
     * Rows pass only the id, leaving title null. The command is dropped while the fragment is
     * detached.
     */
    public void launchViewFragment(String id, String title) {
        if (getActivity() != null ) {
            NavigationCommand navigationCommand = new NavigationCommand(NavigationCommand.FragmentId.ARTICLE);
            navigationCommand.id = id;
            navigationCommand.title = title;
            new ViewModelProvider(getActivity()).get(NavigationViewModel.class).updateCurrentFragment(navigationCommand);
        }
    }

    @Override
    protected int getHeaderString() {
        return R.string.txt_articles;
    }

    @Override
    protected String getUrlForLogo(){
        return "https://www.lanmenix.com/articles_all.htm";
    }

    @Override
    protected String getNameOfAssetsFile() {
        return getResources().getString(R.string.articles_assets);
    }

}
