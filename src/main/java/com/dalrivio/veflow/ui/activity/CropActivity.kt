package com.dalrivio.veflow.ui.activity

/**
 * Intent extra keys shared within this file only.
 */
private const val PARAM_PATH = "param_path"
private const val MEDIA = "media"
