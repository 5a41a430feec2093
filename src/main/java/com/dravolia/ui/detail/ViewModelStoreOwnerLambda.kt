/*
 * Casts a producer's result to ViewModelStoreOwner; a null or non-owner result makes the cast
 * throw.
 */
package com.dravolia.ui.detail

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerLambda(private val ownerProducer: () -> Any?) : Function0<ViewModelStoreOwner> {
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
