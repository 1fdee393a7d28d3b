// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: a topic's public
// and private description.
package co.torvivia.tinodesdk.model;

import com.google.gson.annotations.SerializedName;

public class MetaSetDesc<P, R> {
    @SerializedName("public")
    public P pub;
    @SerializedName("private")
    public R priv;

    public MetaSetDesc(P pub, R priv) {
        this.pub = pub;
        this.priv = priv;
    }
}
