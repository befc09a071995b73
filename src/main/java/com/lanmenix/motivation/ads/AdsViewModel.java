/*
 * Holds a LiveData flag for whether ads should show, starting at true and changed through
 * updateShowAd.
 */
package com.lanmenix.motivation.ads;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class AdsViewModel extends AndroidViewModel {

    private final MutableLiveData<Boolean> mShowAdLiveData = new MutableLiveData<>();

    public AdsViewModel(@NonNull Application application) {
        super(application);
        // postValue delivers on the main thread later, so observers receive true shortly after
        // construction rather than immediately.
        mShowAdLiveData.postValue(true);
    }


    @NonNull
    public LiveData<Boolean> getShowAdLiveData() {
        return mShowAdLiveData;
    }

    public void updateShowAd(@NonNull Boolean showAd){
        mShowAdLiveData.postValue(showAd);
    }
}
