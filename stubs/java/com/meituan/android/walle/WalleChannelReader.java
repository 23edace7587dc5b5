// Stand-in for Walle's channel reader (com.meituan.android.walle, not served here): reads the
// channel that a packaging step wrote into the installed APK's signing block (entry 0x71777777, a
// JSON object with a "channel" member). Returns null when the APK has none.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long SIGNING_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long SIGNING_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null) return null;
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            String json = readBlock(file);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readBlock(RandomAccessFile file) throws Exception {
        long length = file.length();
        // The end-of-central-directory record sits in the last 22 bytes plus up to 64 KiB of comment.
        int tail = (int) Math.min(length, 22 + 0xffff);
        byte[] end = new byte[tail];
        file.seek(length - tail);
        file.readFully(end);
        ByteBuffer eocd = ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN);
        int at = -1;
        for (int i = tail - 22; i >= 0; i--) {
            if (eocd.getInt(i) == 0x06054b50) { at = i; break; }
        }
        if (at < 0) return null;
        long centralDirectory = eocd.getInt(at + 16) & 0xffffffffL;
        if (centralDirectory < 32) return null;
        byte[] footer = new byte[24];
        file.seek(centralDirectory - 24);
        file.readFully(footer);
        ByteBuffer f = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
        if (f.getLong(8) != SIGNING_BLOCK_MAGIC_LO || f.getLong(16) != SIGNING_BLOCK_MAGIC_HI) return null;
        long blockSize = f.getLong(0);
        if (blockSize < 24 || blockSize > centralDirectory - 8) return null;
        // The pairs lie between the leading size field and the footer: 8-byte length, 4-byte id, value.
        byte[] pairs = new byte[(int) (blockSize - 24)];
        file.seek(centralDirectory - blockSize);
        file.readFully(pairs);
        ByteBuffer p = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
        while (p.remaining() >= 12) {
            long size = p.getLong();
            if (size < 4 || size > p.remaining()) return null;
            int id = p.getInt();
            byte[] value = new byte[(int) size - 4];
            p.get(value);
            if (id == CHANNEL_BLOCK_ID) return new String(value, StandardCharsets.UTF_8);
        }
        return null;
    }
}
