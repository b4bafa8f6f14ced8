/*
 * Holds one CompositeDisposable per ViewModel and clears it in onCleared or whenever disposeAll is
 * called.
 */
package com.garvira.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class DisposableViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposeAll()
    }

    fun disposeAll() {
        disposables.clear()
    }
}
