/*
 * Wraps an InfoAndPieces so list code can compare items two ways: equals matches only on info.id,
 * so it finds the same download, while equalsContent uses the inherited equals to compare full
 * contents.
 */
package com.dravolia.ui.downloadmanager.ui.main;

import com.dravolia.ui.downloadmanager.core.model.data.entity.InfoAndPieces;

public class DownloadItem extends InfoAndPieces {

    public DownloadItem(InfoAndPieces infoAndPieces) {
        this.info = infoAndPieces.info;
        this.pieces = infoAndPieces.pieces;
    }

    public boolean equalsContent(DownloadItem item) {
        return super.equals(item);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DownloadItem)) return false;
        else if (obj == this) return true;

        return this.info.id.equals(((DownloadItem) obj).info.id);
    }
}
