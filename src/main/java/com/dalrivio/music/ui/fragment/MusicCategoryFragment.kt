/*
 * Declares only a file-private string constant for a category parameter key.
 */
package com.dalrivio.music.ui.fragment

private const val PARAM_CATEGORY = "category"
