package com.dravolia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.security.PublicKey;

/**
 * Every public method here takes a Context and runs the same four steps. They get a public key,
 * find the app's own installed APK, read data from it, and return what TimeAsync.Datam3u8 makes of
 * it. Any change to these steps has to be made in each method, or the methods will disagree.
 */
public class playerm3u8 {
    /**
     * Returns the result built from data in this app's APK, or "Error" if any step throws. Context
     * must not be null. A null Context throws inside the try, so it also yields "Error".
     */
    public static String AA(Context context) {
        try {
            // The key is fetched before touching the package file. If this throws, no file is
            // opened and the method returns "Error".
            PublicKey publicKey = TimeAsync.getm3u8file();
            // Flags of 0 ask for no extra package data. Only applicationInfo is used, so nothing
            // more is needed.
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            // sourceDir is the path of the installed base APK, so this reads the app's own package
            // file. Files from split APKs (splitSourceDirs) are not opened.
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            // The stack trace goes to standard error only. No cause is passed back with the
            // "Error" result.
            e.printStackTrace();
            // Callers can tell a failure from a result only by comparing with the exact string
            // "Error". A payload that is itself "Error" would look the same.
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String BB(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String CC(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String DD(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String EE(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String FF(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String GG(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String HH(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String II(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String JJ(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String KK(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String LL(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String MM(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String NN(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String OO(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String PP(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String QQ(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String RR(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String SS(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String TT(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String UU(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String VV(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String WW(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String XX(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String YY(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
    /**
     * Same steps and "Error" result as AA.
     */
    public static String ZZ(Context context) {
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            catedFile fileInApk = new catedFile(new File(applicationInfo.sourceDir), applicationInfo);
            return TimeAsync.Datam3u8(fileInApk.getDeobfuscatedData(fileInApk.getObfuscatedData()), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }
}
