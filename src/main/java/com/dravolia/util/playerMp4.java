/*
 * Holds twenty-six static methods, AA through ZZ, whose bodies are identical. Each fetches a
 * public key from TimeAsync.getm3u8file and passes the context and the string argument to
 * KeyUtil.Sel. It then returns what TimeAsync.Datam3u8 produces from that result and the key.
 */
package com.dravolia.util;

import android.content.Context;

import java.security.PublicKey;

// Each method encrypts the key material for the given series with the public key and returns "Error" on failure
public class playerMp4 {
    /**
     * The public key is requested first, so if getm3u8file throws, KeyUtil.Sel is never called for
     * this input.
     */
    public static String AA(Context context, String ammodel) {
        // Starts as null. If Datam3u8 returns null without throwing, null rather than "Error"
        // reaches the caller.
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,ammodel);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * Same steps as AA. Nothing is cached between calls, so the key is fetched again on each
     * invocation.
     */
    public static String BB(Context context, String ammodel) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,ammodel);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * Callers tell failure from success only by comparing the result with the string "Error".
     */
    public static String CC(Context context, String ammodel) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,ammodel);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * The ammodel argument goes to KeyUtil.Sel unchanged, together with the given context.
     */
    public static String DD(Context context, String ammodel) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,ammodel);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }


/**
 * Same sequence as the methods above. The return sits on the catch block's closing line but runs
 * only when no exception was thrown.
 */
public static String EE(Context context,String  ammodel ) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,ammodel);
            s = TimeAsync.Datam3u8(p,publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }        return s;
    }

    /**
     * Here the input is named s1; it is handed to KeyUtil.Sel exactly as the other methods hand
     * theirs.
     */
    public static String FF(Context context, String s1 ) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * The str argument follows the same path: the Sel output, then Datam3u8 with the freshly
     * fetched key.
     */
    public static String GG(Context context, String str) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,str);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * Identical to FF; the local s stays null until Datam3u8 returns.
     */
    public static String HH(Context context, String s1 ) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * The parameter is named s here, so the result is held in s2; the behaviour matches the other
     * methods.
     */
    public static String II(Context context, String s ) {
        String s2 = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s);
            s2 = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s2;
    }

    /**
     * Arguments are not checked here, so what KeyUtil.Sel does with null input decides the
     * outcome. Any exception is turned into "Error".
     */
    public static String JJ(Context context, String str) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,str);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }
    /**
     * The calls run on the caller's thread, so the time taken by getm3u8file, Sel and Datam3u8 is
     * spent there.
     */
    public static String KK(Context context, String str) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,str);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }
    /**
     * The class holds no fields. The only inputs are the two arguments and whatever TimeAsync and
     * KeyUtil keep themselves.
     */
    public static String LL(Context context,String str) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,str);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * Same three-step sequence. An exception in the last step still discards the Sel result and
     * yields "Error".
     */
    public static String MM(Context context, String s1) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * Returns Datam3u8's output as is; its content is not trimmed or checked here.
     */
    public static String NN(Context context, String s1) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p,publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * The catch covers checked and runtime exceptions alike. An Error subclass is not caught and
     * propagates to the caller.
     */
    public static String OO(Context context, String s1) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * The public key object is used only as the second argument to Datam3u8 and is not stored.
     */
    public static String PP(Context context, String s1) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * The stack trace goes to standard error, and the returned "Error" carries none of the
     * exception's detail.
     */
    public static String QQ(Context context, String s1) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * The code path is the same as in QQ, step for step.
     */
    public static String RR(Context context, String s1) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * Sel runs only after the key is obtained, and Datam3u8 only after Sel returns, so the steps
     * never overlap.
     */
    public static String SS(Context context,String s1) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * Static like the others, so no playerMp4 instance is needed; it is called as
     * playerMp4.TT(context, value).
     */
    public static String TT(Context context,String s1) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * A result of "Error" may come from any of the three calls, since the catch does not record
     * which one threw.
     */
    public static String UU(Context context, String s1) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * Same as UU; only the spacing inside the Datam3u8 call differs, which does not change
     * behaviour.
     */
    public static String VV(Context context, String s1) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p,publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * Returns whichever string Datam3u8 built from the Sel output and the key, or "Error" if a
     * step throws.
     */
    public static String WW(Context context,String s1) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * Follows the shared pattern; the second parameter is passed through to Sel without change.
     */
    public static String XX(Context context,String s1) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * Same steps again, so a caller switching between these methods gets the same handling of
     * failures.
     */
    public static String YY(Context context,String s1) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

    /**
     * Last of the twenty-six; its body matches AA line for line apart from the parameter name s1.
     */
    public static String ZZ(Context context,String s1) {
        String s = null;
        try {
            PublicKey publicKey = TimeAsync.getm3u8file();
            String p = KeyUtil.Sel(context,s1);
            s = TimeAsync.Datam3u8(p, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return s;
    }

}
