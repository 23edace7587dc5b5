/*
 * Kinds of replaceable media. RReplaceMedia parcels their ordinals, so constant order matters.
 */
package com.lannovo.album.uisdk.bean.template;

public enum ReplaceType {
    TypeTitle,
    TypeScene,
    TypePip,
    TypeWord,
    TypeWater,
    TypeEnding,
    TypeCover
}
