/*
 * Builds the ordered filter list for an image from three optional inputs kept on its ImageOb tag:
 * a lookup filter, color adjustment parameters and beauty settings. buildFilterConfigs always puts
 * one base config first, which carries the lookup and every adjustment together. An optional
 * vignette follows, then skin beauty and per-face adjustments. applyFilterList reads the tag and
 * hands the result to the image. getFilterDefaultValue reads a strength back from a list, and
 * indexOfLookup finds a web filter by id.
 */
package app.editor.util;

import android.text.TextUtils;

import com.lannovo.uisdk.bean.FilterInfo;
import com.lannovo.uisdk.bean.model.IMediaParamImp;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.lannovo.uisdk.beauty.bean.BeautyFaceInfo;
import com.lannovo.uisdk.beauty.bean.BeautyInfo;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.PEImageObject;
import com.vecore.models.VisualFilterConfig;

import app.template.model.WebFilterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜工具类，用于滤镜的构建和应用
 */
public class FilterUtils {
    /**
     * 应用调节参数
     *
     * @param imp    调节参数
     * @param config 滤镜配置（为null的时候会创建一个无LUT的滤镜）
     * @return 应用调节参数后的视频滤镜
     */
    public static VisualFilterConfig applyAdjustParams(VisualFilterConfig config,
                                                      IMediaParamImp imp) {
        // A non-null config is changed in place and returned, so the caller's own object carries
        // the new values.
        if (config == null) {
            config = new VisualFilterConfig(0);
        }

        config.setBrightness(imp.getBrightness());
        config.setContrast(imp.getContrast());
        config.setSaturation(imp.getSaturation());
        config.setSharpen(imp.getSharpen());
        config.setTemperature(imp.getTemperature());
        config.setTint(imp.getTintValue());
        config.setHighlights(imp.getHighlightsValue());
        config.setShadows(imp.getShadowsValue());
        config.setGraininess(imp.getGraininess());
        config.setLightSensation(imp.getLightSensation());
        config.setFade(imp.getFade());

        return config;
    }

    /**
     * 应用滤镜列表
     *
     * @param object 待应用的对象
     */
    public static void applyFilterList(PEImageObject object) {
        if (object == null) {
            return;
        }

        // Precondition: the object's tag must be an ImageOb, which
        // CollageTagUtils.getOrCreateImageTag provides. Any other tag makes this cast throw, and a
        // null tag fails on the next call.
        ImageOb ob = (ImageOb) object.getTag();
        List<VisualFilterConfig> filterList = buildFilterList(ob.getFilter(), ob.getAdjust()
                , ob.getBeauty());

        try {
            // A rejected list is only logged through printStackTrace, and no error reaches the
            // caller.
            object.changeFilterList(filterList);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取滤镜强度的默认值
     *
     * @param filterList 滤镜列表
     * @return 滤镜强度
     */
    public static float getFilterDefaultValue(List<VisualFilterConfig> filterList) {
        if (filterList == null) {
            return 0;
        }

        float defaultValue = 0;
        for (VisualFilterConfig fc : filterList) {
            // Only the first config with this id is read. If its default is NaN, the loop still
            // stops there and 0 is returned.
            if (fc.getId() == 65548) {
                if (!Float.isNaN(fc.getDefaultValue())) {
                    defaultValue = fc.getDefaultValue();
                }
                break;
            }
        }

        return defaultValue;
    }

    /**
     * 获取滤镜列表
     *
     * @param lookup       lookup 滤镜
     * @param param        调节参数
     * @param skinBeauty   美颜参数
     * @return 滤镜列表
     */
    public static List<VisualFilterConfig> buildFilterList(final FilterInfo lookup,
                                                           final FilterInfo param,
                                                           final FilterInfo skinBeauty) {
        // Each wrapper is unwrapped to its inner part, and a null wrapper passes null on for that
        // part.
        return buildFilterConfigs(
                lookup != null ? lookup.getLookupConfig() : null,
                param != null ? param.getMediaParamImp() : null,
                skinBeauty != null ? skinBeauty.getBeauty() : null);
    }

    /**
     * 获取滤镜列表
     *
     * @param ob 图片对象
     * @return 滤镜列表
     */
    public static List<VisualFilterConfig> buildImageFilterList(ImageOb ob) {
        // ob must be non-null. Its three fields may each be null.
        return buildFilterList(ob.getFilter(), ob.getAdjust(), ob.getBeauty());
    }

    /**
     * 构建同时应用了 lookup 滤镜、调色参数和美颜的滤镜列表
     *
     * @param lookup       滤镜配置
     * @param param        调色参数
     * @param beautyInfo   美颜参数
     * @return 滤镜配置列表
     */
    public static List<VisualFilterConfig> buildFilterConfigs(VisualFilterConfig lookup,
                                                             IMediaParamImp param
            , BeautyInfo beautyInfo) {
        List<VisualFilterConfig> filterList = new ArrayList<>();

        // NaN remains as the base config's strength when there is no lookup.
        float defaultValue = Float.NaN;
        VisualFilterConfig config;
        if (lookup != null) {
            config = lookup.copy();
            // The lookup's strength is read before resetParams and written back only after the
            // adjustments below have been applied.
            defaultValue = config.getDefaultValue();

            config.resetParams();
        }
        else {
            config = new VisualFilterConfig(0);
        }

        // Without adjustment parameters, the base config keeps its reset values.
        if (param != null) {
            config = applyAdjustParams(config, param);
        }

        // 设置配置的滤镜强度
        config.setDefaultValue(defaultValue);
        filterList.add(config);

        // 配置暗角滤镜
        if (param != null && param.getVignetteId() != -1) {
            VisualFilterConfig vignetteConfig = new VisualFilterConfig(65553);
            vignetteConfig.setDefaultValue(param.getVignette());
            filterList.add(vignetteConfig);
        }

        // 配置美颜滤镜
        if (beautyInfo != null) {
            // Skin beauty comes after the base config and any vignette. Then each face, in list
            // order, adds its adjustment and extra adjustment when present, so a list grows by up
            // to two configs per face.
            VisualFilterConfig.SkinBeauty skinBeauty = new VisualFilterConfig.SkinBeauty(
                    beautyInfo.getBeautify());
            skinBeauty.setWhitening(beautyInfo.getWhitening());
            skinBeauty.setRuddy(beautyInfo.getRuddy());

            filterList.add(skinBeauty);

            ArrayList<BeautyFaceInfo> faces = beautyInfo.getFaceList();
            if (faces != null && faces.size() > 0) {
                for (final BeautyFaceInfo face : faces) {
                    VisualFilterConfig.FaceAdjustment vfc = face.getFaceAdjustment();
                    if (vfc != null) {
                        filterList.add(vfc);
                    }

                    VisualFilterConfig.FaceAdjustmentExtra fae = face.getFaceAdjustmentExtra();
                    if (fae != null) {
                        filterList.add(fae);
                    }
                }
            }
        }

        return filterList;
    }


    /**
     * 查找滤镜所在索引
     *
     * @param list 滤镜列表
     * @param name 滤镜标识
     * @return 所在索引, -1表示未找到
     */
    public static int indexOfLookup(ArrayList<WebFilterInfo> list, String name) {
        // Returns -1 for a null list or empty name. Otherwise it returns the first index whose
        // filter id equals the name.
        if (list == null || TextUtils.isEmpty(name)) {
            return -1;
        }

        int ret = -1;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(name, list.get(i).getFilterId())) {
                ret = i;
                break;
            }
        }

        return ret;
    }
}
