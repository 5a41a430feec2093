package com.ixvaria.easyplexsupportedhosts.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unpacks script text written by the common JavaScript packer:
 * {@code eval(function(p,a,c,k,e,d){…}('payload',radix,count,'w0|w1|…'.split('|'),…))}.
 * The packer replaces every word of the source with a number written in base {@code radix} and
 * ships the words in the '|'-separated list; unpacking puts each word back in place of its
 * number. Radixes up to 62 (digits 0-9, a-z, A-Z) and the 95 "high ASCII" form are read.
 */
public class JSUnpacker {

    private static final Pattern SIGNATURE =
            Pattern.compile("eval\\s*\\(\\s*function\\s*\\(\\s*p\\s*,\\s*a\\s*,\\s*c\\s*,\\s*k\\s*,\\s*e\\s*,\\s*[rd]\\s*\\)");

    /** Radix ("[]" stands for 62) and word count between the payload and the word list. */
    private static final Pattern COUNTS = Pattern.compile("\\s*,\\s*(\\d+|\\[\\])\\s*,\\s*(\\d+)\\s*,\\s*");
    private static final Pattern SPLIT = Pattern.compile("\\s*\\.\\s*split\\s*\\(\\s*(['\"])\\|\\1\\s*\\)");

    private static final Pattern WORD = Pattern.compile("\\b\\w+\\b");
    private static final Pattern HIGH_ASCII_WORD = Pattern.compile("[\\xa1-\\xff]+");
    private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final String packedJS;

    public JSUnpacker(String packedJS) {
        this.packedJS = packedJS;
    }

    /**
     * True when the text holds a packed script.
     */
    public boolean detect() {
        return packedJS != null && SIGNATURE.matcher(packedJS).find();
    }

    /**
     * The unpacked source of the first packed script in the text, or null when the text holds
     * none or its arguments cannot be read.
     */
    public String unpack() {
        if (packedJS == null) {
            return null;
        }
        Matcher signature = SIGNATURE.matcher(packedJS);
        if (!signature.find()) {
            return null;
        }
        try {
            // The arguments follow the function body: '}(' then the quoted payload, the radix,
            // the word count, and the quoted word list with .split('|').
            int open = packedJS.indexOf("}(", signature.end());
            while (open >= 0) {
                int[] payloadEnd = new int[1];
                String payload = readQuoted(packedJS, skipSpaces(packedJS, open + 2), payloadEnd);
                if (payload != null) {
                    Matcher counts = COUNTS.matcher(packedJS);
                    if (counts.region(payloadEnd[0], packedJS.length()).lookingAt()) {
                        int[] wordsEnd = new int[1];
                        String wordList = readQuoted(packedJS, counts.end(), wordsEnd);
                        if (wordList != null
                                && SPLIT.matcher(packedJS).region(wordsEnd[0], packedJS.length()).lookingAt()) {
                            return unpack(payload, counts.group(1), counts.group(2), wordList);
                        }
                    }
                }
                open = packedJS.indexOf("}(", open + 2);
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String unpack(String payload, String radixText, String countText, String wordList) {
        int radix = "[]".equals(radixText) ? 62 : Integer.parseInt(radixText);
        int count = Integer.parseInt(countText);
        String[] words = wordList.split("\\|", -1);
        if (radix < 2 || (radix > 62 && radix != 95)) {
            return null;
        }

        Matcher token = (radix == 95 ? HIGH_ASCII_WORD : WORD).matcher(payload);
        StringBuilder out = new StringBuilder(payload.length() * 2);
        while (token.find()) {
            String word = token.group();
            int index = radix == 95 ? decodeHighAscii(word) : decode(word, radix);
            String replacement = word;
            if (index >= 0 && index < count && index < words.length && !words[index].isEmpty()) {
                replacement = words[index];
            }
            token.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        token.appendTail(out);
        return out.toString();
    }

    private static int skipSpaces(String text, int from) {
        while (from < text.length() && Character.isWhitespace(text.charAt(from))) {
            from++;
        }
        return from;
    }

    /**
     * The value of the single- or double-quoted JavaScript string literal starting at from, with
     * end[0] set just past its closing quote; null when no complete literal starts there.
     */
    private static String readQuoted(String text, int from, int[] end) {
        if (from >= text.length() || (text.charAt(from) != '\'' && text.charAt(from) != '"')) {
            return null;
        }
        char quote = text.charAt(from);
        StringBuilder sb = new StringBuilder();
        int i = from + 1;
        while (i < text.length()) {
            char ch = text.charAt(i);
            if (ch == quote) {
                end[0] = i + 1;
                return sb.toString();
            }
            if (ch != '\\') {
                sb.append(ch);
                i++;
                continue;
            }
            if (i + 1 >= text.length()) {
                return null;
            }
            char next = text.charAt(i + 1);
            i += 2;
            switch (next) {
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'v': sb.append('\u000b'); break;
                case '0': sb.append('\0'); break;
                case '\r':
                    // A line continuation adds nothing; \r\n counts as one line end.
                    if (i < text.length() && text.charAt(i) == '\n') {
                        i++;
                    }
                    break;
                case '\n':
                case '\u2028':
                case '\u2029':
                    break;
                case 'x':
                    sb.append((char) Integer.parseInt(text.substring(i, i + 2), 16));
                    i += 2;
                    break;
                case 'u':
                    if (i < text.length() && text.charAt(i) == '{') {
                        int close = text.indexOf('}', i);
                        sb.appendCodePoint(Integer.parseInt(text.substring(i + 1, close), 16));
                        i = close + 1;
                    } else {
                        sb.append((char) Integer.parseInt(text.substring(i, i + 4), 16));
                        i += 4;
                    }
                    break;
                default:
                    sb.append(next);
            }
        }
        return null;
    }

    /**
     * The packer's number for a word, or -1 when the word is not a number in that radix (such
     * words were left as they are by the packer).
     */
    private static int decode(String word, int radix) {
        long value = 0;
        for (int i = 0; i < word.length(); i++) {
            int digit = DIGITS.indexOf(word.charAt(i));
            if (digit < 0 || digit >= radix) {
                return -1;
            }
            value = value * radix + digit;
            if (value > Integer.MAX_VALUE) {
                return -1;
            }
        }
        return (int) value;
    }

    /**
     * Radix 95 writes each digit as the character 161 + digit.
     */
    private static int decodeHighAscii(String word) {
        long value = 0;
        for (int i = 0; i < word.length(); i++) {
            value = value * 95 + (word.charAt(i) - 161);
            if (value > Integer.MAX_VALUE) {
                return -1;
            }
        }
        return (int) value;
    }
}
