package com.dorroria.shared.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The fragment a FragmentStateAdapter shows at [position]: the adapter adds each page to
 * [fragmentManager] under the tag "f" + its item id. Null while that page has not been created.
 */
fun FragmentStateAdapter.getFragmentAt(fragmentManager: FragmentManager, position: Int): Fragment? =
    fragmentManager.findFragmentByTag("f" + getItemId(position))

fun FragmentStateAdapter.findFragmentAt(fragmentManager: FragmentManager, position: Int): Fragment? =
    getFragmentAt(fragmentManager, position)

fun FragmentStateAdapter.getFragmentAtPosition(fragmentManager: FragmentManager, position: Int): Fragment? =
    getFragmentAt(fragmentManager, position)
