/*
 * Registers animation, effect and mask resource folders with VECoreHelper and caches the returned
 * ids by path, so a path is only registered again after a failure or after clear. Each register
 * call first looks up the cache by exact path. On a miss it finds the folder that holds
 * config.json, either the given folder or its first subfolder that has one, and registers that
 * folder. Only accepted ids are cached, and clear empties the whole cache.
 */
package com.dalrivio.veflow.manager

import android.text.TextUtils
import com.vecore.VECoreHelper
import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.veflow.bean.data.AnimInfo
import com.dalrivio.veflow.bean.info.RegisterInfo
import com.dalrivio.veflow.utils.FlowPathUtils
import java.io.File
import kotlin.jvm.JvmStatic

/**
 * @describe：已注册资源管理
 *
 */
object RegisterManager {

    /**
     * The cache is keyed by the path callers pass in, not by the resolved config folder, and
     * lookups scan it in order.
     */
    private val sRegistered = ArrayList<RegisterInfo>()

    @JvmStatic
    fun clear() {
        // After clearing, the next call for a path registers it with the engine again.
        sRegistered.clear()
    }

    @JvmStatic
    private fun getRegistered(path: String?): RegisterInfo? {
        // An empty cache or an empty path returns null without scanning.
        if (sRegistered.size <= 0 || TextUtils.isEmpty(path))
            return null
        for (info in sRegistered) {
            if (info.path == path) {
                return info
            }
        }
        return null
    }

    @JvmStatic
    private fun setRegistered(info: RegisterInfo) {
        sRegistered.add(info)
    }


    /**
     * Returns path itself when config.json sits directly in it, otherwise the first listed
     * subdirectory that holds one, otherwise null; listFiles gives no fixed order.
     */
    private fun getConfigPath(path: String): String? {
        var retPath: String? = null
        if (FileUtils.isExist(FlowPathUtils.getFilePath(path, "config.json"))) {
            retPath = path
        } else {
            //config.json 可能在子文件夹中
            val files = File(path).listFiles()
            // listFiles returns null when path is not a readable directory, which leaves retPath
            // null.
            if (files != null) {
                for (file in files) {
                    if (file.isDirectory && FileUtils.isExist(FlowPathUtils.getFilePath(File(file, "config.json")))) {
                        retPath = FlowPathUtils.getFilePath(file)
                        break
                    }
                }
            }
        }
        return retPath
    }

    /**
     * 注册动画
     */
    fun registeredAnim(info: AnimInfo) {
        // Nothing is set on info when localPath is null or missing, when no config folder is
        // found, or when the engine returns null or an id of 0 or less, so the earlier animId and
        // isKok remain.
        val localPath = info.localPath ?: return
        if (!FileUtils.isExist(localPath)) return
        val registerInfo = getRegistered(localPath)
        if (registerInfo != null) {
            info.animId = registerInfo.id
            info.isKok = registerInfo.kok
        } else {
            val retPath = getConfigPath(localPath)
            if (retPath != null) {
                val animRegister = VECoreHelper.registerAnim(retPath)
                if (animRegister != null && animRegister.id > 0) {
                    setRegistered(RegisterInfo(localPath, animRegister.id, animRegister.isKok))
                    info.animId = animRegister.id
                    info.isKok = animRegister.isKok
                }
            }
        }
    }

    /**
     * 注册滤镜
     */
    fun registeredEffect(dir: String?): Int {
        // Returns 0 for a null or missing dir; a cached path returns its stored id, which may be
        // -65557.
        if (dir == null) return 0
        if (!FileUtils.isExist(dir)) return 0
        val registerInfo = getRegistered(dir)
        if (registerInfo == null) {
            val retPath = getConfigPath(dir)
            var retId = 0
            if (retPath != null) {
                //注册特效ID 只注册一次
                val effectRegister = VECoreHelper.registerEffect(retPath)
                if (effectRegister != null) {
                    // Id 65557 is returned negated as -65557 and cached along with positive ids;
                    // any other id of 0 or less is returned but not cached, so a later call tries
                    // again.
                    if (effectRegister.id == 65557) {
                        retId = -65557
                    } else {
                        retId = effectRegister.id
                    }
                    if (retId > 0 || retId == -65557) {
                        setRegistered(RegisterInfo(dir, retId))
                    }
                }
            }
            return retId
        } else {
            return registerInfo.id
        }
    }


    /**
     * 注册镂空遮罩
     */
    fun registeredMask(dir: String?): Int {
        // Same flow as registeredEffect without the special id: only ids above 0 are cached, and a
        // failed registration returns whatever id the engine gave.
        if (dir == null) return 0
        if (!FileUtils.isExist(dir)) return 0
        val registerInfo = getRegistered(dir)
        if (registerInfo == null) {
            val retPath = getConfigPath(dir)
            var retId = 0
            if (retPath != null) {
                //注册遮罩ID 只注册一次
                retId = VECoreHelper.registerMask(retPath)
                if (retId > 0) {
                    setRegistered(RegisterInfo(dir, retId))
                }
            }
            return retId
        } else {
            return registerInfo.id
        }
    }

}
