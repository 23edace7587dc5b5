// Stand-in for the closed VECore engine's scene model (com.vecore.models.FlipType): how a media
// item is mirrored.
package com.vecore.models;

public enum FlipType {
    FLIP_TYPE_NONE,
    FLIP_TYPE_HORIZONTAL,
    FLIP_TYPE_VERTICAL,
    FLIP_TYPE_VERTICAL_HORIZONTAL
}
