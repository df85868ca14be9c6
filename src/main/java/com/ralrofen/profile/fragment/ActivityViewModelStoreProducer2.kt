/*
 * Returns the host activity's ViewModelStore, scoping ViewModels to the activity.
 */
package com.ralrofen.profile.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer2(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws when detached.
        return fragment.requireActivity().viewModelStore
    }
}
