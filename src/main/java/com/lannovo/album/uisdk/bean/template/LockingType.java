/*
 * Locking states that an RReplaceMedia can carry; new instances start at LockingNone.
 */
package com.lannovo.album.uisdk.bean.template;

public enum LockingType {
    LockingNone,
    LockingImage,
    LockingVideo,
    Locking;
}
