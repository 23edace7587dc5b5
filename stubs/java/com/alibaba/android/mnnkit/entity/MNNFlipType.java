// Stand-in for MNN kit's MNNFlipType (com.alibaba.android.mnnkit.entity, not served here).
package com.alibaba.android.mnnkit.entity;

public enum MNNFlipType {
    FLIP_NONE
}
