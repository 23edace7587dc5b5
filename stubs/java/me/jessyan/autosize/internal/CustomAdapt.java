// Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize.internal, not served here): the
// per-screen design size a screen declares.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
