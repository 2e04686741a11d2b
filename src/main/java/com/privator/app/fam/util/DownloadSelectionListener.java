/*
 * Receives a chosen download; the offline gallery activity implements it to pass that choice to
 * its adapter.
 */
package com.privator.app.fam.util;

import com.privator.app.fam.database.models.DownloadDB;

public interface DownloadSelectionListener {
    void onDownloadSelected(DownloadDB download);
}
