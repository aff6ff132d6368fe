package com.calranor.streaming.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calranor.streaming.enums.OverlayUIEvent

class StreamingOverlayViewModel : ViewModel() {
    /**
     * Listen to this to detect events from the overlay ui to update the streaming UI.
     */
    val uiEventLiveData = MutableLiveData<OverlayUIEvent>()

    class Factory() : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass needs a public no-argument constructor, or getConstructor throws
            // NoSuchMethodException.
            return modelClass
                .getConstructor()
                .newInstance()
        }
    }
}
