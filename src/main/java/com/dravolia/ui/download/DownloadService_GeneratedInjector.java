/*
 * Declares the one method through which a DownloadService receives its injected fields.
 */
package com.dravolia.ui.download;

public interface DownloadService_GeneratedInjector {
  void injectDownloadService(DownloadService downloadService);
}
