/*
 * Only state: package-private int fields with no methods, constructor or initializers, so every
 * field starts at zero and the classes of this package read and change them directly on the
 * instance they are handed.
 */
package unnamed;

/**
 * The bit-sliced words that BitsliceInitializer, BitsliceTransform and BlockCipherEngine read and
 * write in place.
 */
final class BitsliceState {
    /**
     * Each field is a plain 32-bit int and none is final, so any code in the package may overwrite
     * any of them, and Java int arithmetic on them wraps on overflow instead of failing.
     */
    int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, a, aA, aB;
    int aC, aD, aE, aF, aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY;
    int aZ, aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at, au, av;
    int aw, ax, ay, az, b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR;
    int bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo;
    int bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz, c, ca, cb, cc, cd, ce, cf, cg, ch, ci, d, e, f;
    int g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, w0, w1, w2, w3, w4, w5, w6, w7, w8, w10;
    int w11, w12, w13, w14, w15, w17, w18, w19, w20, w21, w23, w24, w26, w27, w28, w29, w30, w31;
    int w33, w34, w35, w36, w37, w38, w39, w40, w41, w42, w43, w44, w45, w47, w48, w49, w50, w51;
    int w52, w53, w55, w56, w57, w58, w60, w63, w64, w65, w66, w67, w68, w69, w70, w71, w72, w73;
    int w74, w76, w78, w81, w82, w83, w84, w85, w86, w87, w88, w89, w90, w91, w92, w93, w94, w95;
    int w96, w97, w98, w99, w100, w101, w102, w104, w105, w108, w109, w110, w111, w112, w113, w114;
    int w115, w117, w118, w119, w121, w122, w123, w124, w125, w126, w127, w128, w130, w131, w132;
    int w133, w134, w135, w136, w137, w138, w139, w140, w141, w142, w143, w144, w146, w147, w148;
    int w149, w150, w151, w153, w154, w155, w156, w157, w158, w160, w161, w162, w163, w164, w165;
    int w166, w167, w168, w171, w172, w173, w174, w175, w176, w177, w178, w179, w180, w181, w182;
    int w183, w184, w185, w186, w187, x, y, z;
}
