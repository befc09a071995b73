/*
 * Keeps the latest navigation command in LiveData. Screens that share this ViewModel can post a
 * command here and observe it to change fragments.
 */
package com.lanmenix.motivation.navigation;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class NavigationViewModel extends AndroidViewModel {
    private MutableLiveData<NavigationCommand> mCurrentFragmentLiveData
            = new MutableLiveData<NavigationCommand>();

    public NavigationViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<NavigationCommand> getCurrentFragmentLiveData() {
        return mCurrentFragmentLiveData;
    }

    /**
     * Safe to call from any thread. If two commands are posted before the main thread handles the
     * first, observers get only the last one.
     */
    public void updateCurrentFragment(NavigationCommand navigationCommand) {
        mCurrentFragmentLiveData.postValue(navigationCommand);
    }

}
