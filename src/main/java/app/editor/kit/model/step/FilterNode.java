package app.editor.kit.model.step;

import java.util.ArrayList;
import java.util.List;

/**
 * One undo step: its type (the tool that made it, e.g. 123 depth, 128 sky) and copies of what the
 * tool changed (scenes, clips, filters), taken before the change.
 */
public class FilterNode {
    private final int type;
    private final List<Object> list = new ArrayList<>();

    public FilterNode(int type, List<?> items) {
        this.type = type;
        if (items != null) {
            list.addAll(items);
        }
    }

    public int getType() {
        return type;
    }

    public List<Object> getList() {
        return list;
    }
}
