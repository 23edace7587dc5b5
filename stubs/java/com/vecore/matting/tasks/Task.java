// Stand-in for the closed VECore matting library (com.vecore.matting.tasks.Task): work run on a
// worker thread; its listeners are called on the main thread once it ends, also when they are
// added after that.
package com.vecore.matting.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Task<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception error;

    private Task() {
    }

    public static <T> Task<T> call(Callable<T> work) {
        Task<T> task = new Task<>();
        Thread thread = new Thread(() -> {
            T value = null;
            Exception failure = null;
            try {
                value = work.call();
            } catch (Exception e) {
                failure = e;
            }
            T v = value;
            Exception f = failure;
            MAIN.post(() -> task.finish(v, f));
        }, "matting");
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (done) {
            if (error == null) {
                MAIN.post(() -> listener.onSuccess(result));
            }
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (done) {
            if (error != null) {
                MAIN.post(() -> listener.onFailure(error));
            }
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    private void finish(T value, Exception failure) {
        done = true;
        result = value;
        error = failure;
        if (failure == null) {
            for (OnSuccessListener<T> l : successListeners) {
                l.onSuccess(value);
            }
        } else {
            for (OnFailureListener l : failureListeners) {
                l.onFailure(failure);
            }
        }
    }
}
