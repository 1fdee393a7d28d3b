// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: creates an
// account (user "new") with its scheme and secret, its description and credentials.
package co.torvivia.tinodesdk.model;

import java.util.ArrayList;
import java.util.List;

public class MsgClientAcc<Pu, Pr> {
    public String id;
    public String user;
    public String scheme;
    public String secret;
    public boolean login;
    public MetaSetDesc<Pu, Pr> desc;
    public List<Credential> cred;

    public MsgClientAcc(String id, String user, String scheme, String secret, boolean login,
                        MetaSetDesc<Pu, Pr> desc) {
        this.id = id;
        this.user = user;
        this.scheme = scheme;
        this.secret = secret;
        this.login = login;
        this.desc = desc;
    }

    public void addCred(Credential credential) {
        if (cred == null) {
            cred = new ArrayList<>();
        }
        cred.add(credential);
    }
}
