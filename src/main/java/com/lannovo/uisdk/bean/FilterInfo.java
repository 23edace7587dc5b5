/*
 * Holds one filter of a picture. Each constructor sets one of three parts: a lookup config,
 * adjustment params or beauty settings. The lookup's category and server id can be added. The
 * filter goes through a Parcel to copy itself, and equals compares settings field by field, so two
 * separately built filters with the same settings match.
 */
package com.lannovo.uisdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lannovo.uisdk.bean.model.IMediaParamImp;
import com.lannovo.uisdk.beauty.bean.BeautyInfo;
import com.vecore.models.VisualFilterConfig;

import java.util.Objects;

/**
 * One of the filters of a picture: a lookup (LUT) filter with the id it has on the server, the
 * adjustments, or the beauty settings.
 */
public class FilterInfo implements Parcelable {
    private VisualFilterConfig lookupConfig;
    private IMediaParamImp mediaParamImp;
    private BeautyInfo beauty;
    private String sortId;
    private String materialId;

    public FilterInfo(VisualFilterConfig lookupConfig) {
        this.lookupConfig = lookupConfig;
    }

    public FilterInfo(IMediaParamImp mediaParamImp) {
        this.mediaParamImp = mediaParamImp;
    }

    public FilterInfo(BeautyInfo beauty) {
        this.beauty = beauty;
    }

    public VisualFilterConfig getLookupConfig() {
        return lookupConfig;
    }

    public void setLookupConfig(VisualFilterConfig lookupConfig) {
        this.lookupConfig = lookupConfig;
    }

    public IMediaParamImp getMediaParamImp() {
        return mediaParamImp;
    }

    public BeautyInfo getBeauty() {
        return beauty;
    }

    /** The category and the id the lookup filter has on the server. */
    public void setNetworkId(String sortId, String materialId) {
        this.sortId = sortId;
        this.materialId = materialId;
    }

    public String getSortId() {
        return sortId;
    }

    public String getMaterialId() {
        return materialId;
    }

    /**
     * Copies by a parcel round trip: the parcelable parts come back as new objects and the lookup
     * config is rebuilt from its JSON by FilterConfigs.
     */
    public FilterInfo copy() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        // The parcel must be rewound to the start before the constructor reads what was just
        // written.
        parcel.setDataPosition(0);
        FilterInfo copy = new FilterInfo(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Null equals only null; otherwise id, filter file path and default value must match, with
     * Float.compare also treating two NaN values as equal.
     */
    private static boolean sameLookup(VisualFilterConfig a, VisualFilterConfig b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.getId() == b.getId() && TextUtils.equals(a.getFilterFilePath(), b.getFilterFilePath())
                && Float.compare(a.getDefaultValue(), b.getDefaultValue()) == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FilterInfo)) {
            return false;
        }
        FilterInfo other = (FilterInfo) o;
        // Beauty settings match on beautify, whitening and ruddy only.
        return sameLookup(lookupConfig, other.lookupConfig)
                && Objects.equals(mediaParamImp, other.mediaParamImp)
                && (beauty == null ? other.beauty == null : other.beauty != null
                && beauty.getBeautify() == other.beauty.getBeautify()
                && beauty.getWhitening() == other.beauty.getWhitening()
                && beauty.getRuddy() == other.beauty.getRuddy())
                && TextUtils.equals(sortId, other.sortId) && TextUtils.equals(materialId, other.materialId);
    }

    @Override
    public int hashCode() {
        // Uses only materialId and mediaParamImp, both of which equals requires to match, so equal
        // filters hash the same.
        return Objects.hash(materialId, mediaParamImp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (lookup, params, beauty, sortId, materialId) must match the Parcel
        // constructor.
        FilterConfigs.write(dest, lookupConfig);
        dest.writeParcelable(mediaParamImp, flags);
        dest.writeParcelable(beauty, flags);
        dest.writeString(sortId);
        dest.writeString(materialId);
    }

    protected FilterInfo(Parcel in) {
        lookupConfig = FilterConfigs.read(in);
        // The class loaders let the parcel find the concrete classes of the stored objects.
        mediaParamImp = in.readParcelable(IMediaParamImp.class.getClassLoader());
        beauty = in.readParcelable(BeautyInfo.class.getClassLoader());
        sortId = in.readString();
        materialId = in.readString();
    }

    public static final Creator<FilterInfo> CREATOR = new Creator<FilterInfo>() {
        @Override
        public FilterInfo createFromParcel(Parcel in) {
            return new FilterInfo(in);
        }

        @Override
        public FilterInfo[] newArray(int size) {
            return new FilterInfo[size];
        }
    };
}
