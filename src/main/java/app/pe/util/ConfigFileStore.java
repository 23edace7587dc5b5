/*
 * Reads and writes an EditSession as the JSON text of a "config.json" file in the session's
 * directory; saveConfig writes to getDirPath(), the same folder loadConfig takes as its argument.
 */
package app.pe.util;

import com.vecore.base.lib.utils.FileUtils;

import java.io.File;

import app.entity.scene.EditSession;

public class ConfigFileStore {

    /**
     * @param path "config.json"的上级目录
     * @return 工程对象
     */
    public static EditSession loadConfig(String path) {
        File configRoot = new File(path);
        File configFile = new File(configRoot, "config.json");
        String s = FileUtils.readTxtFile(configFile);
        return EditSession.fromJson(s);
    }

    public static void saveConfig(EditSession session) {
        File configRoot = new File(session.getDirPath());
        File configFile = new File(configRoot, "config.json");
        String s = session.toJson();
        FileUtils.writeText2File(s, configFile);
    }
}
