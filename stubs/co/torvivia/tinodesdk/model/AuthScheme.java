// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: the "basic"
// scheme's secret, login and password joined by a colon, in Base64.
package co.torvivia.tinodesdk.model;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class AuthScheme {
    public static String encodeBasicToken(String login, String password) {
        return Base64.encodeToString((login + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
