// Stand-in for the closed VECore matting library (com.vecore.matting.tasks): told why a task failed.
package com.vecore.matting.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
