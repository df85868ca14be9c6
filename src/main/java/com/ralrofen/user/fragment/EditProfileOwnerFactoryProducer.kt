/*
 * Picks a ViewModelProvider.Factory at invoke time rather than at construction. The owner's
 * default factory is used when the owner provides one; otherwise the fragment's own default
 * factory is used.
 */
package com.ralrofen.user.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Supplies the owner's default [ViewModelProvider.Factory], falling back to
 * the fragment's own default factory.
 */
class EditProfileOwnerFactoryProducer(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading ownerLazy here forces the owner to be resolved on the first invoke, not when
        // this producer is created.
        val owner = ownerLazy.value
        return ((owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory)
            ?: fragment.defaultViewModelProviderFactory
    }
}
