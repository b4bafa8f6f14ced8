package com.garvira.viewmodel

import androidx.lifecycle.ViewModel

abstract class DisposableViewModel : ViewModel() {
    /**
     * Cleared by disposeAll, which onCleared also calls.
     */
    private val disposables = f.a.u.a()

    override fun onCleared() {
        super.onCleared()
        disposeAll()
    }

    /**
     * Also public, so subclasses can drop subscriptions before the ViewModel is cleared.
     */
    fun disposeAll() {
        disposables.d()
    }
}
