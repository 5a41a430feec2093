/*
 * Lists the package names of the apps PackageManager reports as installed, skipping null or empty
 * names.
 */
package com.dravolia.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class SnifferPackageDetector {

    private SnifferPackageDetector() {
    }

    public static List<String> getAllInstalledPackageNames(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for no extra package details. On recent Android versions the list holds only
        // the packages visible to this app.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>(packages.size());
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.packageName != null && !packageInfo.packageName.isEmpty()) {
                packageNames.add(packageInfo.packageName);
            }
        }
        return packageNames;
    }

    public static List<String> getInstalledSnifferPackageNames(Context context) {
        // Returns the full list from getAllInstalledPackageNames with no filtering.
        return getAllInstalledPackageNames(context);
    }

}
