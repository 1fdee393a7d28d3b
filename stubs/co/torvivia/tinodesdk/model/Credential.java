// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: an account
// credential, such as an email address.
package co.torvivia.tinodesdk.model;

import java.util.Arrays;

public class Credential {
    public String meth;
    public String val;

    public Credential(String meth, String val) {
        this.meth = meth;
        this.val = val;
    }

    public static Credential[] append(Credential[] creds, Credential c) {
        if (creds == null) {
            return new Credential[]{c};
        }
        Credential[] all = Arrays.copyOf(creds, creds.length + 1);
        all[creds.length] = c;
        return all;
    }
}
