/*
 * Holds one MutableLiveData string, created with no value, that observers can watch and callers
 * can post a new title to.
 */
package com.dravolia.ui.downloadmanager.ui.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SettingsViewModel extends ViewModel {

    public MutableLiveData<String> detailTitleChanged;

    public SettingsViewModel() {
        super();
        detailTitleChanged = new MutableLiveData<>();
    }
}
