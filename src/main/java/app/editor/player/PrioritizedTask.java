/*
 * Wraps either an Action or an IndexCallback as a Runnable that sorts by priority, then by order.
 * run calls the Action when one is set; otherwise it passes order to the callback. The Action
 * constructor leaves order at 0 unless it is set later, so Action tasks of equal priority tie.
 */
package app.editor.player;

public class PrioritizedTask implements Runnable, Comparable<PrioritizedTask> {
    public final int priority;
    public int order;
    public IndexCallback callback;
    public Action task;

    public PrioritizedTask(int priority, Action task) {
        this.priority = priority;
        this.task = task;
    }

    public PrioritizedTask(int priority, int i, IndexCallback callback) {
        this.priority = priority;
        this.callback = callback;
        this.order = i;
    }

    // 将优先级高的排在前面
    @Override
    public int compareTo(PrioritizedTask other) {
        // Equal priorities fall back to ascending order. Example: priority 5 sorts before priority
        // 3, and with equal priority, order 1 sorts before order 2.
        if (this.priority < other.priority) return 1;
        if (this.priority > other.priority) return -1;
        if (this.order > other.order) return 1;
        if (this.order < other.order) return -1;
        return 0;
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
        } else if (callback != null) {
            callback.onIndex(order);
        }
    }
}
