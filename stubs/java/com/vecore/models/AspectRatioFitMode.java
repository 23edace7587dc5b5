// Stand-in for the closed VECore engine's scene model (com.vecore.models.AspectRatioFitMode): how
// media keeps its aspect in its shown area (fit inside it, or cover it).
package com.vecore.models;

public enum AspectRatioFitMode {
    KEEP_ASPECTRATIO,
    KEEP_ASPECTRATIO_EXPANDING
}
