/*
 * Shows a list of apps built from parallel string and icon resource arrays, and opens an app's URL
 * when its install label is tapped. addInitialView sets up the header, a vertical RecyclerView and
 * a MutableLiveData that the view holders post AppListCommand values to. The observer routes each
 * command to onCommand, which starts an ACTION_VIEW intent for the app's URL.
 */
package com.lanmenix.motivation.apps;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.basefragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AppListFragment extends BaseFragment {

    @Override
    protected void addInitialView(View rootView) {
        final RecyclerView recyclerView = rootView.findViewById(R.id.list);
        final FragmentActivity activity = getActivity();
        if(activity!=null) {
            TextView headerTV = rootView.findViewById(R.id.headerTV);
            headerTV.setText(R.string.more_apps_by);
            TextView byLine = rootView.findViewById(R.id.byline);
            byLine.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            final MutableLiveData<AppListCommand> commands = new MutableLiveData<>();
            // Bound to the view lifecycle, so the observer goes with this fragment's view.
            commands.observe(getViewLifecycleOwner(), command -> onCommand(getActivity(), command));

            final AppListAdapter adapter = new AppListAdapter(commands);
            recyclerView.setAdapter(adapter);

            final List<App> apps = new ArrayList<>();
            final String[] titleArray = getResources().getStringArray(R.array.titleArray);
            final String[] descriptionArray = getResources().getStringArray(R.array.definitionArray);
            final String[] urlArray = getResources().getStringArray(R.array.urlArray);
            final TypedArray iconArray = getResources().obtainTypedArray(R.array.iconArray);
            App app;
            // The title array sets the count; the description and URL arrays are read at the same
            // index, so they must be at least as long or this loop throws.
            for (int i = 0; i < titleArray.length; i++) {
                app = new App();
                app.title = titleArray[i];
                app.description = descriptionArray[i];
                app.url = urlArray[i];
                // A missing icon entry yields -1 instead of a resource id.
                app.icon = iconArray.getResourceId(i, -1);
                apps.add(app);
            }
            // Recycled only after every id is read; the TypedArray must not be touched afterwards.
            iconArray.recycle();
            adapter.submitList(apps);
        }
    }

    private void onCommand(FragmentActivity activity, AppListCommand command) {
        switch (command.command) {
            case INSTALL:
                startActivity(new Intent(Intent.ACTION_VIEW,
                         Uri.parse(command.app.url)));
                break;
            default:
                // Any Command value without a case here fails loudly rather than being ignored.
                throw new UnsupportedOperationException("Unhandled command " + command.command);
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must provide the list, headerTV and byline views that addInitialView looks
        // up.
        return R.layout.info_recycler_view;
    }


}
