/*
 * Empty, final, package-private class with no members or behaviour.
 */
package com.wm.msa;

final class MiitHelper {

}
