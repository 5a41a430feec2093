/*
 * Private extension that only delegates to the activity's initializePlayer and adds no steps of
 * its own.
 */
package com.dravolia.ui.player

private fun PlayerActivity.startPlayerInit() {
        initializePlayer()
    }
