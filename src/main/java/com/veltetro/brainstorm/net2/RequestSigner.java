/*
 * Builds the field set sent with each API request, together with an MD5 signature over it.
 * buildParams adds a timestamp, a client tag and, outside login, the stored session to the
 * caller's non-empty fields. It sorts them by key, joins their values with ':', appends a key and
 * hashes the result, then returns all fields plus sig as a map. buildParamsWithoutClient does the
 * same without the client field.
 */
package com.veltetro.brainstorm.net2;

import android.text.TextUtils;

import com.veltetro.brainstorm.app.UserPrefs;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestSigner {

    /**
     * Holds one field. Its ordering comes from compareKey, which compares raw char codes, so
     * uppercase letters and digits sort below lowercase ones.
     */
    public static class ParamPair implements Comparable {
        String key;
        Object value;

        @Override
        public int compareTo(Object o) {
            return compareKey((ParamPair) o);
        }

        ParamPair(String k, Object v) {
            key = k;
            value = v;
        }

        // Compares only the common prefix of both keys; a key that is a prefix of the other compares equal
        public int compareKey(ParamPair o) {
            // The result is the difference of the first differing chars; for example, "ts" against
            // "sig" gives 't' - 's' = 1.
            int ret = 0;
            char[] v1 = key.toCharArray();
            char[] v2 = o.key.toCharArray();
            int len = v1.length < v2.length ? v1.length : v2.length;
            for (int i = 0; i < len; i++) {
                if (v1[i] != v2[i]) {
                    ret = v1[i] - v2[i];
                    break;
                }
            }
            return ret;
        }
    }


    public static Map<String, Object> buildParams(Map<String, Object> params, boolean inLogin) {
        List<ParamPair> rParams = new ArrayList<>();
        // The timestamp is milliseconds since the epoch, written as text, so two calls made at
        // different times get different signatures.
        rParams.add(new ParamPair("ts", String.valueOf(System.currentTimeMillis())));
        rParams.add(new ParamPair("client", "native"));

        String session = UserPrefs.getSession();
        // Login requests never carry the session, even when one is stored.
        if (!TextUtils.isEmpty(session) && !inLogin) {
            rParams.add(new ParamPair("session", session));
        }
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null values and values whose text is empty are dropped, so they are neither
                // hashed nor sent.
                if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString())) {
                    rParams.add(new ParamPair(entry.getKey(), entry.getValue()));
                }

            }
        }
        // sorted by key in descending order
        Collections.sort(rParams, (o1, o2) -> o2.compareKey(o1));
        // The signature is taken over the sorted list before sig is appended, so sig is not part
        // of its own input.
        String sig = buildSignature(rParams, inLogin);
        rParams.add(new ParamPair("sig", sig));
        Map<String, Object> ret = new HashMap<>();
        for (ParamPair p : rParams) {
            ret.put(p.key, p.value);
        }
        return ret;
    }

    /**
     * Only values are joined, not keys. For example, ts="123", client="native" and session="abc"
     * sort descending as ts, session, client, giving "123:abc:native:" followed by the key, which
     * is then hashed.
     */
    private static String buildSignature(List<ParamPair> rParams, boolean inLogin) {
        StringBuffer buffer = new StringBuffer();
        for (ParamPair p : rParams) {
            buffer.append(p.value);
            buffer.append(":");
        }
        if (inLogin) {
            // Login signing uses a fixed string held in the code, while all other requests use the
            // secret key stored by UserPrefs.
            buffer.append("LOGIN_SIGN_KEY_PLACEHOLDER");
        } else {
            buffer.append(UserPrefs.getSecretKey());
        }
        return md5(buffer.toString());
    }

    /**
     * Same steps as buildParams but with no client field, so "native" is absent from the hashed
     * text.
     */
    public static Map<String, Object> buildParamsWithoutClient(Map<String, Object> params, boolean inLogin){
        List<ParamPair> rParams = new ArrayList<>();

        rParams.add(new ParamPair("ts", String.valueOf(System.currentTimeMillis())));

        String session = UserPrefs.getSession();
        if (!TextUtils.isEmpty(session) && !inLogin) {
            rParams.add(new ParamPair("session", session));
        }
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString())) {
                    rParams.add(new ParamPair(entry.getKey(), entry.getValue()));
                }
            }
        }
        Collections.sort(rParams, (o1, o2) -> o2.compareKey(o1));
        String sig = buildSignature(rParams, inLogin);
        rParams.add(new ParamPair("sig", sig));
        Map<String, Object> ret = new HashMap<>();
        for (ParamPair p : rParams) {
            ret.put(p.key, p.value);
        }
        return ret;
    }

    /**
     * md5
     * @param text 原始信息
     * @return md5
     */
    public static String md5(String text)  {
        // Returns null if MD5 or UTF-8 is unavailable, and that null then becomes the sig value.
        byte[] digest = null;
        try{
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(text.getBytes("UTF-8"));
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
            return null;
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
            return null;
        }

        // Each byte becomes two lowercase hex digits, with a leading zero for values below 16
        // (byte 0x0A gives "0a"), so a digest always yields 32 characters.
        StringBuilder sb = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            if ((b & 0xFF) < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(b & 0xFF));
        }
        return sb.toString();
    }

}
