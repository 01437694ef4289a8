/*
 * Stand-in for the obfuscated Play Services interface of the mixing rounds jj, jk, jl, jp and jq.
 */
package com.google.android.gms.b;

interface je {
    void a(byte[] in, byte[] out);
}
