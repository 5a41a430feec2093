package com.download.library;

public final class R {
   private R() {}

   public static final class string {
      public static final int download_click_open = 2131886397;
      public static final int download_coming_soon_download = 2131886398;
      public static final int download_current_downloaded_length = 2131886399;
      public static final int download_current_downloading_progress = 2131886400;
      public static final int download_download_fail = 2131886404;
      public static final int download_file_download = 2131886410;
      public static final int download_paused = 2131886419;
      public static final int download_tips = 2131886428;
      public static final int download_trickter = 2131886429;

      private string() {}
   }

   public static final class xml {
      public static final int download_files_public = 2132082690;

      private xml() {}
   }
}
