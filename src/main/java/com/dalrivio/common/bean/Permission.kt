package com.dalrivio.common.bean

/**
 * A runtime permission to ask for, with the name and reason shown in the permission dialog.
 */
class Permission(val key: String, val name: String, val describe: String, var icon: Int = 0)
