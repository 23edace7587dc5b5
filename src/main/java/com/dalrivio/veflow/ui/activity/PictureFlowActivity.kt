package com.dalrivio.veflow.ui.activity

/**
 * Intent extra key, private to this file.
 */
private const val PARAM_ID = "param_id"
