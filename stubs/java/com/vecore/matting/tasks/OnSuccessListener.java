// Stand-in for the closed VECore matting library (com.vecore.matting.tasks): told a task's result.
package com.vecore.matting.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
