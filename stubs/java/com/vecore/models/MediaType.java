// Stand-in for the closed VECore engine's scene model (com.vecore.models.MediaType).
package com.vecore.models;

public enum MediaType {
    MEDIA_IMAGE_TYPE,
    MEDIA_VIDEO_TYPE
}
