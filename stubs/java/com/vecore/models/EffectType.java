// Stand-in for the closed VECore engine's scene model (com.vecore.models.EffectType): the built-in
// effect kinds the app names.
package com.vecore.models;

public enum EffectType {
    NONE,
    TREMBLE,
    AWAKENE,
    GAUSSIAN_BLUR,
    HEARTBEAT,
    SPOTLIGHT,
    SLOW,
    REPEAT,
    REVERSE
}
