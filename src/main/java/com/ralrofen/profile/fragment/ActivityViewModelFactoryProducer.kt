/*
 * Lets a fragment build ViewModels with its activity's factory, so they match those the activity
 * itself creates.
 */
package com.ralrofen.profile.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the host activity's default ViewModel factory.
 */
class ActivityViewModelFactoryProducer(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is looked up on each call; requireActivity throws when detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
