// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: two values.
package co.torvivia.tinodesdk.model;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
