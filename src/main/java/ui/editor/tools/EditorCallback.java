/*
 * Callbacks an editor host implements so tool panels can navigate back or leave, select collage,
 * sticker or word layers, reach the transform panel and drag controller, trigger removal, beauty,
 * filter, undo or volume actions, and pass on lifecycle and refresh events.
 */
package ui.editor.tools;

import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.StickerInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;

import ui.collage.layer.CollageProvider;
import ui.scene.transform.SceneTransformActions;

public interface EditorCallback  {

    void goBack();


    void onLeave();


    /**
     * 属性设置完成
     */
    void dismiss();


    void onEditDone();


    /**
     * 属性对应按钮
     */
    SceneTransformActions getPanel();


    CollageProvider getDragController();


    void selectCollage(CollageInfo info);


    void selectSticker(StickerInfo info);


    void selectWord(WordInfoExt info);


    /**
     * 删除
     */
    void onRemove();


    void onBeauty();

    void onFilter();

    void onCancel();

    void undo();

    void showTextEditor();

    void clearSelection();

    void showVolume();

    /**
     * Deprecated; new callers should not rely on it.
     */
    @Deprecated
    void onTextMode();

    void onStart();

    void onResume();

    /**
     * 隐藏所有的
     */
    void hideMenu();


    void refreshUi();


    /**
     * 显示所有的层级
     */
    void showLayers();

    int getMode();


}
