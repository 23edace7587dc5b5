/*
 * Shows flower entries as icon tiles with a selection border, and fetches each flower's resources
 * on demand. Clicking a flower whose extracted directory (getExtra) exists reports it at once.
 * Otherwise the zip at getText is downloaded, unzipped into a cache path derived from that URL,
 * and stored back through setExtra. The flower is reported only if it is still selected when the
 * unzip finishes. pendingKeys and failedKeys hold item indexes as strings, and the index also
 * serves as the download key that comes back in every callback. A cap of ten pending downloads,
 * plus a duplicate check, limits how many run at once.
 */
package com.lannovo.uisdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import util.media.AppPaths;
import sdk.core.image.loader.ImageLoader;
import app.pe.util.AppUtils;
import app.pe.util.PathUtils2;

import com.lannovo.album.uisdk.ui.adapter.BaseRVAdapter;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.model.flower.Flower;
import com.lannovo.uisdk.widget.ExtListItemStyle;
import com.vecore.base.downfile.utils.DownLoadUtils;
import com.vecore.base.downfile.utils.IDownListener;
import com.vecore.base.lib.utils.CoreUtils;
import com.vecore.base.lib.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;

public class FlowerAdapter extends BaseRVAdapter<FlowerAdapter.FlowerViewHolder> {
    private ArrayList<Flower> flowers = new ArrayList<>();
    private Context context;
    /**
     * Indexes, as strings, of downloads in progress. An entry is removed on cancel, failure or
     * finish, each time followed by a full redraw.
     */
    private ArrayList<String> pendingKeys = new ArrayList<>();
    /**
     * Indexes, as strings, whose last download failed. An entry is cleared when a later download
     * for that index finishes.
     */
    private ArrayList<String> failedKeys = new ArrayList<>();
    private RequestManager requestManager;
    private int itemBgColor;

    public FlowerAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
        itemBgColor = ContextCompat.getColor(context, R.color.lannovo_flower_item_bg);
    }

    @Override
    public int getItemCount() {
        return flowers.size();
    }

    /**
     * Replaces the contents, so a null or empty list leaves the adapter empty. The given position
     * becomes the selection without a range check.
     */
    public void updateFlowers(ArrayList<Flower> list, int position) {
        flowers.clear();
        if (list != null && list.size() > 0) {
            flowers.addAll(list);
        }
        selectedIndex = position;
        notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside 0..count-1.
     */
    public Flower getFlower(int position) {
        if (position >= 0 && position <= getItemCount() - 1) {
            return flowers.get(position);
        }
        return null;
    }

    /**
     * The click listener sits on the icon, not the row, and the full bind updates its position
     * through the icon's tag.
     */
    @Override
    public void onBindViewHolder(FlowerViewHolder holder, int position) {
        ((FlowerClickListener) holder.iconView.getTag()).setPosition(position);
        Flower flower = flowers.get(position);
        // With no image URL, the icon is loaded from flower.getType() as a resource.
        if (flower.getImage() == null) {
            ImageLoader.loadResource(requestManager, holder.iconView, flower.getType());
        } else {
            ImageLoader.loadUrl(requestManager, holder.iconView, flower.getImage());
        }
        holder.borderView.setSelected(selectedIndex == position);
    }

    @NonNull
    @Override
    public FlowerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lannovo_item_flower_text_layout, viewGroup, false);
        FlowerViewHolder holder = new FlowerViewHolder(view);
        FlowerClickListener listener = new FlowerClickListener();
        holder.iconView.setOnClickListener(listener);
        holder.iconView.setTag(listener);
        return holder;
    }

    /**
     * Selects the first flower whose id equals the key. With no match, the selection and the
     * display are left unchanged.
     */
    public void selectFlowerByKey(String key) {
        for (int i = 0; i < flowers.size(); i++) {
            if (flowers.get(i).getId().equals(key)) {
                selectedIndex = i;
                notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Redraws only when the index actually changes.
     */
    public void selectIndex(int index) {
        if (index != selectedIndex) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    private void startDownload(final int index) {
        // With no network a toast is shown, but the method goes on to the checks below.
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            AppUtils.showToastRes(context, R.string.lannovo_please_check_network);
        }
        if (pendingKeys.contains(String.valueOf(index))) {
            return;
        }
        if (index < 0 || index >= flowers.size()) {
            return;
        }

        // Refuses to start an eleventh concurrent download. For example, with ten indexes pending,
        // the call returns without doing anything.
        if (pendingKeys.size() >= 10)
            return;
        Flower flower = getFlower(index);
        // Downloads only when the extracted directory is missing and a zip URL is present. The
        // index is marked pending and redrawn before the transfer begins.
        if (flower != null && !FileUtils.isExist(flower.getExtra())) {
            String fileUrl = flower.getText();
            if (TextUtils.isEmpty(fileUrl)) {
                return;
            }
            pendingKeys.add(String.valueOf(index));
            notifyDataSetChanged();
            String zipFileName;
            zipFileName = AppPaths.getFilePath(AppPaths.getTempDir(), "flower", "zip");
            downloadFlower(index, fileUrl, zipFileName);
        }
    }

    private void downloadFlower(final int selectedIndex, final String fileUrl, String zipFileName) {
        // The item index is passed as the download key, so each callback casts the long key back
        // to an int index.
        DownLoadUtils loadUtils = new DownLoadUtils(context, selectedIndex, fileUrl, zipFileName);
        loadUtils.DownFile(new IDownListener() {
            @Override
            public void Canceled(long key) {
                removePendingKey((int) key);
            }

            @Override
            public void Finished(long key, String result) {
                // result is passed on as the path of the downloaded zip.
                applyDownloadedFlower((int) key, fileUrl, result);
            }

            @Override
            public void onProgress(long key, int i) {

            }

            @Override
            public void onFailed(long key, int code) {
                String keyText = String.valueOf(key);
                if (!failedKeys.contains(keyText)) {
                    failedKeys.add(keyText);
                }
                // If the failed item is still the selected one, the selection is cleared to -1, so
                // no tile stays highlighted for a flower that never loaded.
                if (FlowerAdapter.this.selectedIndex == key) {
                    FlowerAdapter.this.selectedIndex = -1;
                }
                removePendingKey((int) key);
            }
        });
    }

    /**
     * The parameter selectedIndex is the downloaded item's index and shadows the field, so
     * this.selectedIndex is the current selection. An index that is now out of range, for example
     * after updateFlowers shrank the list, only drops the pending mark.
     */
    private void applyDownloadedFlower(int selectedIndex, String fileUrl, String zipFileName) {
        failedKeys.remove(String.valueOf(selectedIndex));
        if (selectedIndex < 0 || selectedIndex >= flowers.size()) {
            removePendingKey(selectedIndex);
            return;
        }
        String savePathFile = PathUtils2.getCacheFilePath(fileUrl);
        String cacheFile = null;
        try {
            // An IOException leaves cacheFile null, so the flower is not updated. The pending mark
            // is still removed below.
            cacheFile = FileUtils.unzip(context, zipFileName, savePathFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(cacheFile)) {
            Flower flower = getFlower(selectedIndex);
            flower.setExtra(cacheFile);
            flowers.set(selectedIndex, flower);
            // The result is reported only if the user has not selected another flower while the
            // download ran.
            if (this.selectedIndex == selectedIndex && onItemClickListener != null) {
                onItemClickListener.onItemClick(this.selectedIndex, getFlower(this.selectedIndex));
            }
        }
        removePendingKey(selectedIndex);

    }

    private void removePendingKey(int key) {
        // Removes the entry by its string value through remove(Object), not by list position, then
        // redraws every tile.
        pendingKeys.remove(String.valueOf(key));
        notifyDataSetChanged();
    }

    public class FlowerViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        ExtListItemStyle borderView;

        public FlowerViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) AppUtils.findView(itemView, R.id.iv_icon);
            borderView = (ExtListItemStyle) AppUtils.findView(itemView, R.id.item_border);
            // The tile background colour is read once in the constructor and applied to each new
            // holder.
            borderView.setBGColor(itemBgColor);
        }
    }

    private class FlowerClickListener extends BaseItemClickListener {

        @Override
        public void handleClick(View v) {
            // The selection is set before the download starts so that applyDownloadedFlower can
            // tell the item is still selected. The redraw on that path comes from startDownload
            // marking the item pending.
            if (selectedIndex != position || repeatClickEnabled) {
                selectedIndex = position;
                Flower flower = getFlower(position);
                if (FileUtils.isExist(flower.getExtra())) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, flower);
                    }
                    notifyDataSetChanged();

                } else {
                    startDownload(selectedIndex);
                }
            }
        }
    }
}
