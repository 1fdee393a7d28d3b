package com.welvalix.converter.third.unlock

/**
 * The protected music formats of the streaming apps, which the audio tools take as audio.
 */
object Headers {

    /**
     * Their file extensions: NetEase (ncm), QQ Music (qmc*, mflac, mgg, tkm, bkc*), Kugou (kgm,
     * kgma, vpr), Kuwo (kwm), Xiami (xm) and Joox/Migu (mg3d, tm*).
     */
    fun getAllExtensions(): Array<String>? = arrayOf(
        "ncm", "qmc0", "qmc2", "qmc3", "qmcflac", "qmcogg", "mflac", "mflac0", "mgg", "mgg1", "tkm",
        "bkcmp3", "bkcflac", "kgm", "kgma", "vpr", "kwm", "xm", "mg3d", "tm0", "tm2", "tm3", "tm6"
    )
}
