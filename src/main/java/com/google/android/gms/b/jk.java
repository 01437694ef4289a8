/*
 * Runs one fixed, straight-line sequence of bitwise AND, OR, XOR and AND-NOT steps over the fields
 * of a shared jd object, through the je method a. The constructor only stores the jd reference.
 * Each call reads that object's fields and rewrites many of them in place, so results stay in jd
 * rather than being returned, and a second call starts from whatever the first left behind. The
 * steps depend on their order: many fields are folded into themselves by XOR and then read by
 * later steps, while others are overwritten and reused to hold intermediate values.
 */
package com.google.android.gms.b;

/**
 * Does all its work on the one jd it was built with and has no other fields. Two jk objects built
 * on the same jd therefore act on the same state and see each other's writes.
 */
final class jk implements je {

    /**
     * Assigned once in the constructor and not changed afterwards. Only the reference is stored,
     * so every write lands in the caller's jd object. If it is null, the first step of the method
     * throws a NullPointerException.
     */
    private jd a;

    /**
     * Stores the reference without checking it. Being private, it is reached only through the
     * package-visible constructor below.
     */
    private jk( final jd state ) {
        a = state;
    }

    /**
     * The byte argument is never read; it only gives this constructor a different signature from
     * the private one, and construction is otherwise identical.
     */
    jk( jd state, final byte dummy ) {
        this(state);
    }

    /**
     * There are no branches, loops, shifts or arithmetic, only AND, OR, XOR and AND-NOT between
     * fields. So each bit of a result depends only on the same bit of its inputs, and every call
     * runs the same steps whatever the values. The arrays are never dereferenced, so null arrays
     * cause no exception here.
     */
    @Override
    public final void a( final byte[] plainText, final byte[] cipherText ) {
        /*
         *  Fixed sequence of AND/OR/XOR steps over the fields of the shared state.
         *  The array arguments are not read or written.
         */
        a.bo = (a.D &~a.T );
        a.bT = (a.bo ^ a.bT );
        a.bo = (a.ab | a.T );
        a.bo = (a.aZ ^ a.bo );
        // aK = T XOR D is kept for a long stretch: after L is updated it is ORed with L, XORed
        // with bz, masked by h and XORed with bQ, and the result reaches as and then w.
        a.aK = (a.T ^ a.D );
        a.bL = (a.aK ^ a.ab );
        a.az = (a.aK &~ a.ab );
        a.bJ = (a.T & a.D );
        // These two steps compute bJ AND ab indirectly, because bJ XOR (bJ AND NOT ab) keeps only
        // the bits set in both. With bJ = 1100 and ab = 1010, bJ AND NOT ab = 0100, and XOR with
        // bJ gives 1000.
        a.bK = (a.bJ &~ a.ab );
        a.bK = (a.bJ ^ a.bK );
        a.cd = (a.ab | a.bJ );
        a.cd = (a.aZ ^ a.cd );
        a.bi = (a.ab | a.bJ );
        a.ba = (a.D &~ a.bJ );
        a.ap = (a.ab | a.ba );
        a.ap = (a.aZ ^ a.ap );
        // ci and bz start from the same value, bJ AND NOT ab, and differ only in being XORed with
        // T versus D. ci is read into bQ and bz into aK before either is overwritten.
        a.ci = (a.bJ &~ a.ab );
        a.ci = (a.T ^ a.ci );
        a.bz = (a.bJ &~ a.ab );
        a.bz = (a.D ^ a.bz );
        a.aE = (a.aE &~ a.I );
        a.aE = (a.aV ^ a.aE );
        a.au = (a.I | a.au );
        a.au = (a.aW ^ a.au );
        a.au = (a.Y &~ a.au );
        a.au = (a.aE ^ a.au );
        // h gets its first XOR fold here. Every read of h up to its second fold near the end sees
        // this intermediate value, so moving either fold changes which h those steps combine.
        a.h = (a.au ^ a.h );
        a.au = (a.A & a.I );
        a.au = (a.c ^ a.au );
        a.bD = (a.au ^ a.bD );
        a.av = (a.bD ^ a.av );
        a.aH = (a.av ^ a.aH );
        // z is folded with a value that passes through bD, av and aH, each of which was folded the
        // same way just before. Most later steps read z, so this fold has to come before them.
        a.z = (a.aH ^ a.z );
        a.aH = (a.r &~ a.z );
        a.av = (a.z | a.r );
        // av and bD both start as z OR r. XORing bD with r then leaves z AND NOT r: z = 1100 and r
        // = 1010 give z OR r = 1110, and XOR r gives 0100. bD is then masked by H and by NOT j.
        a.bD = (a.z | a.r );
        a.bD = (a.r ^ a.bD );
        a.bD = (a.H &~ a.bD );
        a.bD = (a.bD &~ a.j );
        a.bc = (a.z | a.bc );
        a.bn = (a.bn &~ a.I );
        a.bn = (a.bZ ^ a.bn );
        a.bC = (a.bn ^ a.bC );
        // af is folded with bC, and the next step immediately replaces bC with af AND P. Any step
        // that needs the old bC must therefore run before this one.
        a.af = (a.bC ^ a.af );
        a.bC = (a.af & a.P );
        a.bR = (a.bC ^ a.bR );
        a.bR = (a.bR | a.d );
        a.bR = (a.af ^ a.bR );
        a.bn = (a.H & a.bC );
        a.bn = (a.bC ^ a.bn );
        a.aY = (a.bn ^ a.aY );
        a.aY = (a.z | a.aY );
        a.bn = (a.P &~ a.bC );
        // bZ and au get the same value here, H AND NOT bn, and then diverge: au is masked by d,
        // while bZ is later XORed with ao, masked by d and XORed with aE.
        a.bZ = (a.H &~ a.bn );
        a.au = (a.H &~ a.bn );
        a.au = (a.d &~ a.au );
        a.aE = (a.bn ^ a.H );
        a.aW = (a.P &~ a.af );
        a.aW = (a.H & a.aW );
        a.aV = (a.d &~ a.aW );
        a.bp = (a.af ^ a.bp );
        a.aw = (a.bp | a.d );
        a.aw = (a.z | a.aw );
        a.aw = (a.bp ^ a.aw );
        a.aw = (a.X | a.aw );
        a.bp = (a.H & a.af );
        a.ae = (a.bp &~ a.d );
        a.bu = (a.af &~ a.P );
        a.bY = (a.bu ^ a.bY );
        a.bu = (a.d & a.bY );
        a.bu = (a.z | a.bu );
        a.bI = (a.af | a.P );
        a.ao = (a.bI ^ a.ao );
        a.au = (a.ao ^ a.au );
        a.aY = (a.au ^ a.aY );
        a.aV = (a.bI ^ a.aV );
        a.aV = (a.aV &~ a.z );
        a.au = (a.d &~ a.af );
        a.ao = (a.af ^ a.P );
        // aD is built by alternating masks with H, d, z and X and ends up folded into bb. bb is
        // next read in the bt, bE, aS, bH, bL and aN steps near the end.
        a.aD = (a.H & a.ao );
        a.aD = (a.bn ^ a.aD );
        a.aD = (a.d &~ a.aD );
        a.aD = (a.bp ^ a.aD );
        a.aD = (a.aD &~ a.z );
        a.aD = (a.ae ^ a.aD );
        a.aD = (a.X | a.aD );
        a.aD = (a.aY ^ a.aD );
        a.bb = (a.aD ^ a.bb );
        a.bN = (a.ao ^ a.bN );
        a.bN = (a.bN ^ a.d );
        a.bZ = (a.ao ^ a.bZ );
        a.bZ = (a.bZ &~ a.d );
        a.bZ = (a.aE ^ a.bZ );
        a.bc = (a.bZ ^ a.bc );
        a.bZ = (a.d & a.ao );
        a.bZ = (a.aE ^ a.bZ );
        a.aV = (a.bZ ^ a.aV );
        a.bZ = (a.H & a.ao );
        a.bZ = (a.bC ^ a.bZ );
        a.bZ = (a.bZ | a.d );
        a.bZ = (a.bY ^ a.bZ );
        a.bu = (a.bZ ^ a.bu );
        a.bu = (a.bu &~ a.X );
        a.bu = (a.bc ^ a.bu );
        // This is the field named a inside jd, not this class's own field. Once folded, it is read
        // in the ak, G, ac and y combinations below.
        a.a = (a.bu ^ a.a );
        a.bu = (a.H &~ a.ao );
        a.bu = (a.bI ^ a.bu );
        a.bu = (a.bu | a.d );
        a.bu = (a.aW ^ a.bu );
        a.bu = (a.bu &~ a.z );
        a.bu = (a.bN ^ a.bu );
        a.aw = (a.bu ^ a.aw );
        a.o = (a.aw ^ a.o );
        a.bO = (a.ao ^ a.bO );
        a.au = (a.bO ^ a.au );
        a.au = (a.z | a.au );
        a.au = (a.bR ^ a.au );
        a.au = (a.au | a.X );
        a.au = (a.aV ^ a.au );
        // K is folded here and then read in the later g, C and S combinations. From the next step
        // on, au is reused as g OR K, because its earlier content has already gone into K.
        a.K = (a.au ^ a.K );
        a.au = (a.g | a.K );
        a.ah = (a.bA | a.ah );
        a.ah = (a.s ^ a.ah );
        // W takes a fold from ah and then masks as, bU, bB, aP, bd, bh and bl. It keeps this value
        // until it is combined with aA and ar, after which it is overwritten outright.
        a.W = (a.ah ^ a.W );
        a.as = (a.as & a.W );
        a.as = (a.bt ^ a.as );
        a.bU = (a.W &~ a.bU );
        a.bU = (a.bs ^ a.bU );
        a.bU = (a.bU &~ a.aI );
        a.bB = (a.W &~ a.bB );
        a.bB = (a.bX ^ a.bB );
        a.aP = (a.W &~ a.aP );
        a.aP = (a.bk ^ a.aP );
        a.aP = (a.aI | a.aP );
        a.aP = (a.as ^ a.aP );
        // L gets its first XOR fold here and feeds the largest group of dependent steps. L gets a
        // second fold much later, and every read in between uses this value.
        a.L = (a.aP ^ a.L );
        a.aP = (a.L | a.aZ );
        a.aP = (a.cb ^ a.aP );
        a.aP = (a.h &~ a.aP );
        a.bL = (a.bL ^ a.L );
        a.cb = (a.L &~ a.bQ );
        a.cb = (a.bK ^ a.cb );
        a.as = (a.cb & a.h );
        a.as = (a.cb ^ a.as );
        a.as = (a.aj &~ a.as );
        a.bi = (a.L | a.bi );
        a.bi = (a.az ^ a.bi );
        a.bi = (a.h & a.bi );
        a.cd = (a.cd &~ a.L );
        a.cd = (a.aL ^ a.cd );
        a.cd = (a.h &~ a.cd );
        a.bo = (a.L &~ a.bo );
        a.bo = (a.bQ ^ a.bo );
        a.cd = (a.bo ^ a.cd );
        a.cc = (a.cc &~ a.L );
        a.cc = (a.ab ^ a.cc );
        a.aP = (a.cc ^ a.aP );
        a.aP = (a.aj & a.aP );
        a.bK = (a.bK &~ a.L );
        a.bK = (a.bJ ^ a.bK );
        a.bK = (a.h &~ a.bK );
        a.bK = (a.bL ^ a.bK );
        a.aP = (a.bK ^ a.aP );
        a.c = (a.aP ^ a.c );
        // aP, bK and cc all start as bF OR c and are refined separately later: cc is combined with
        // bT, bK is XORed with y, and aP is XORed with c OR y.
        a.aP = (a.bF | a.c );
        a.bK = (a.bF | a.c );
        a.bL = (a.bF &~ a.c );
        a.cc = (a.bF | a.c );
        // bo = (c OR bF) XOR bF, which leaves c AND NOT bF. With c = 1100 and bF = 1010: 1110,
        // then 0100. bo is read later in the aS, bt and bv steps.
        a.bo = (a.c | a.bF );
        a.bo = (a.bF ^ a.bo );
        a.aZ = (a.L | a.aZ );
        a.aZ = (a.bT ^ a.aZ );
        a.ap = (a.L | a.ap );
        a.ap = (a.bQ ^ a.ap );
        a.bi = (a.ap ^ a.bi );
        a.ap = (a.v &~ a.L );
        a.bQ = (a.bQ &~ a.L );
        a.bQ = (a.ci ^ a.bQ );
        // ci starts as L OR f. After bT and aL take v AND that value, masking with NOT f leaves L
        // AND NOT f. With L = 1100 and f = 1010: L OR f = 1110, and AND NOT f gives 0100.
        a.ci = (a.L | a.f );
        a.bT = (a.v & a.ci );
        a.aL = (a.v & a.ci );
        a.ci = (a.ci &~ a.f );
        a.bT = (a.ci ^ a.bT );
        a.bT = (a.D &~ a.bT );
        a.ci = (a.v &~ a.L );
        a.cb = (a.v & a.L );
        a.bk = (a.f &~ a.L );
        a.aL = (a.bk ^ a.aL );
        a.aX = (a.aL ^ a.aX );
        a.aX = (a.aG & a.aX );
        a.bk = (a.v & a.bk );
        a.bk = (a.f ^ a.bk );
        a.aL = (a.L & a.f );
        a.cb = (a.aL ^ a.cb );
        a.cb = (a.D &~ a.cb );
        a.cb = (a.bk ^ a.cb );
        a.bX = (a.v & a.aL );
        a.bX = (a.D &~ a.bX );
        a.bX = (a.bq ^ a.bX );
        a.aX = (a.bX ^ a.aX );
        a.bX = (a.aX | a.br );
        a.aX = (a.br & a.aX );
        a.bq = (a.v &~ a.aL );
        a.bq = (a.D &~ a.bq );
        a.bs = (a.v &~ a.aL );
        a.bs = (a.L ^ a.bs );
        a.aS = (a.bs ^ a.aS );
        a.aS = (a.aG &~ a.aS );
        a.ci = (a.aL ^ a.ci );
        a.bs = (a.D & a.ci );
        a.bs = (a.bk ^ a.bs );
        a.bs = (a.aG &~ a.bs );
        a.ci = (a.D & a.ci );
        a.aL = (a.f &~ a.aL );
        a.ap = (a.aL ^ a.ap );
        a.ci = (a.ap ^ a.ci );
        a.ci = (a.aG &~ a.ci );
        a.ci = (a.cb ^ a.ci );
        a.aL = (a.v &~ a.aL );
        a.aL = (a.L ^ a.aL );
        a.bT = (a.aL ^ a.bT );
        a.aS = (a.bT ^ a.aS );
        a.bT = (a.aS | a.br );
        a.bT = (a.ci ^ a.bT );
        a.bT = (a.bT ^ a.W );
        a.cc = (a.bT &~ a.cc );
        a.aS = (a.br & a.aS );
        a.aS = (a.ci ^ a.aS );
        a.I = (a.aS ^ a.I );
        a.aS = (a.bo &~ a.I );
        a.bq = (a.aL ^ a.bq );
        a.bs = (a.bq ^ a.bs );
        a.aX = (a.bs ^ a.aX );
        a.aa = (a.aX ^ a.aa );
        a.bX = (a.bs ^ a.bX );
        a.ak = (a.bX ^ a.ak );
        a.bX = (a.ak &~ a.a );
        a.bX = (a.a ^ a.bX );
        a.bs = (a.ak & a.a );
        a.aK = (a.L | a.aK );
        a.aK = (a.bz ^ a.aK );
        a.aK = (a.h &~ a.aK );
        a.aK = (a.bQ ^ a.aK );
        a.as = (a.aK ^ a.as );
        a.w = (a.as ^ a.w );
        a.aU = (a.L | a.aU );
        a.aU = (a.az ^ a.aU );
        a.aU = (a.h &~ a.aU );
        a.aU = (a.ba ^ a.aU );
        a.aU = (a.aj &~ a.aU );
        a.aU = (a.bi ^ a.aU );
        a.e = (a.aU ^ a.e );
        // With e just updated, these steps build the e/u set. aU = e AND u. bi = u AND NOT aU,
        // which equals u AND NOT e, the same as as. ba = e AND NOT u, and aX = (u OR e) AND NOT u
        // gives the same value again. For e = 1100 and u = 1010: aU = 1000, bi = as = 0010, ba =
        // aX = 0100.
        a.aU = (a.e & a.u );
        a.bi = (a.u &~ a.aU );
        a.ba = (a.e &~ a.u );
        a.az = (a.ba &~ a.K );
        a.as = (a.u &~ a.e );
        a.aK = (a.K & a.as );
        a.bQ = (a.e ^ a.u );
        a.bz = (a.u | a.e );
        a.aX = (a.bz &~ a.u );
        a.bJ = (a.L | a.bJ );
        a.bJ = (a.bj ^ a.bJ );
        a.bJ = (a.bJ & a.h );
        a.bJ = (a.aZ ^ a.bJ );
        a.bJ = (a.bJ & a.aj );
        a.bJ = (a.cd ^ a.bJ );
        a.q = (a.bJ ^ a.q );
        a.bd = (a.W &~ a.bd );
        a.bd = (a.n ^ a.bd );
        a.bd = (a.aI | a.bd );
        a.bh = (a.W & a.bh );
        a.bh = (a.bg ^ a.bh );
        a.bU = (a.bh ^ a.bU );
        // p gets its first fold here and is then combined with N, aj and F in many ways. A second
        // fold from bK comes much later, and every read in between sees this one.
        a.p = (a.bU ^ a.p );
        a.bU = (a.p ^ a.N );
        a.bh = (a.bU & a.F );
        a.bh = (a.bV ^ a.bh );
        a.at = (a.bh ^ a.at );
        a.bh = (a.p &~ a.aj );
        a.bV = (a.aj | a.bh );
        a.bV = (a.bV &~ a.N );
        a.bg = (a.bh &~ a.N );
        a.bg = (a.bh ^ a.bg );
        a.bg = (a.bg & a.F );
        a.n = (a.bh ^ a.N );
        a.n = (a.F & a.n );
        a.bh = (a.N | a.bh );
        a.bJ = (a.p ^ a.aj );
        a.bG = (a.bJ ^ a.bG );
        a.cd = (a.p &~ a.N );
        a.aq = (a.cd ^ a.aq );
        a.aq = (a.aq &~ a.x );
        a.cd = (a.p &~ a.N );
        a.cd = (a.bJ ^ a.cd );
        a.cd = (a.cd & a.F );
        a.cd = (a.bV ^ a.cd );
        a.cd = (a.x | a.cd );
        a.bV = (a.p | a.aj );
        a.aZ = (a.F &~ a.bV );
        a.aZ = (a.bU ^ a.aZ );
        a.aB = (a.aZ ^ a.aB );
        a.bV = (a.N | a.bV );
        a.bV = (a.p ^ a.bV );
        a.aZ = (a.aj &~ a.p );
        a.bU = (a.aj &~ a.aZ );
        a.bU = (a.N | a.bU );
        a.bU = (a.aZ ^ a.bU );
        a.bU = (a.F & a.bU );
        a.bU = (a.bJ ^ a.bU );
        a.ce = (a.bU ^ a.ce );
        a.ay = (a.aZ ^ a.ay );
        a.ay = (a.ay &~ a.x );
        a.ay = (a.bg ^ a.ay );
        a.ay = (a.h &~ a.ay );
        a.ay = (a.aB ^ a.ay );
        a.G = (a.ay ^ a.G );
        // After G is folded, ay = G AND NOT q and aB = G AND NOT ay, which equals G AND q, the
        // same as bU. aL = (q AND NOT G) OR G equals q OR G, the same as bj. For G = 1100 and q =
        // 1010: ay = 0100, aB = bU = 1000, aL = bj = 1110.
        a.ay = (a.G &~ a.q );
        a.aB = (a.G &~ a.ay );
        a.bg = (a.a | a.G );
        a.bU = (a.G & a.q );
        a.bJ = (a.bU & a.a );
        a.bj = (a.q | a.G );
        a.bq = (a.q &~ a.G );
        a.aL = (a.bq | a.G );
        a.ci = (a.q ^ a.G );
        a.cb = (a.a | a.ci );
        a.aZ = (a.N | a.aZ );
        a.n = (a.aZ ^ a.n );
        a.bM = (a.n ^ a.bM );
        a.bM = (a.h & a.bM );
        a.bM = (a.ce ^ a.bM );
        a.Y = (a.bM ^ a.Y );
        a.bM = (a.p & a.aj );
        a.bh = (a.bM ^ a.bh );
        a.bh = (a.F | a.bh );
        a.bh = (a.by ^ a.bh );
        a.aQ = (a.bh ^ a.aQ );
        a.aQ = (a.aQ & a.h );
        a.aQ = (a.at ^ a.aQ );
        a.C = (a.aQ ^ a.C );
        a.aQ = (a.C | a.g );
        a.aQ = (a.K &~ a.aQ );
        a.at = (a.C | a.K );
        a.bh = (a.C | a.g );
        a.by = (a.g &~ a.C );
        // ce and by get the identical value (g AND NOT C) AND NOT K. They are later XORed with
        // different values, n for ce and bw for by. n holds g AND NOT C without the K mask.
        a.ce = (a.by &~ a.K );
        a.by = (a.by &~ a.K );
        a.n = (a.g &~ a.C );
        a.bM = (a.bM &~ a.N );
        a.aZ = (a.bM & a.F );
        a.aZ = (a.bG ^ a.aZ );
        a.aq = (a.aZ ^ a.aq );
        a.aq = (a.h &~ a.aq );
        a.bM = (a.F &~ a.bM );
        a.bM = (a.bV ^ a.bM );
        a.cd = (a.bM ^ a.cd );
        a.aq = (a.cd ^ a.aq );
        a.ac = (a.aq ^ a.ac );
        a.aq = (a.ac &~ a.a );
        a.bl = (a.W &~ a.bl );
        a.bl = (a.aR ^ a.bl );
        a.bd = (a.bl ^ a.bd );
        // t gets its first fold here. The steps after it pair t with d, l, J, aN, bm and bE,
        // masked with af and B, to build the values folded into Q, M and y.
        a.t = (a.bd ^ a.t );
        a.bd = (a.d &~ a.t );
        a.bd = (a.bE ^ a.bd );
        a.bd = (a.bd &~ a.l );
        a.cg = (a.t | a.cg );
        a.cg = (a.aN ^ a.cg );
        a.cg = (a.cg ^ a.l );
        a.bl = (a.aO &~ a.t );
        a.bl = (a.bm ^ a.bl );
        a.aR = (a.t | a.aN );
        a.aR = (a.d ^ a.aR );
        a.be = (a.aR ^ a.be );
        a.aR = (a.J &~ a.t );
        a.aR = (a.aO ^ a.aR );
        a.aR = (a.aR & a.l );
        a.cd = (a.t | a.J );
        a.cd = (a.aN ^ a.cd );
        a.cd = (a.l | a.cd );
        a.bM = (a.t | a.J );
        a.bV = (a.bm ^ a.t );
        a.bV = (a.l &~ a.bV );
        a.bV = (a.bM ^ a.bV );
        a.bV = (a.af | a.bV );
        a.bM = (a.d &~ a.t );
        a.bM = (a.l | a.bM );
        a.aZ = (a.bE &~ a.t );
        a.aZ = (a.bE ^ a.aZ );
        a.bw = (a.aZ ^ a.bw );
        a.bw = (a.af | a.bw );
        a.bd = (a.aZ ^ a.bd );
        a.bd = (a.af | a.bd );
        a.aR = (a.aZ ^ a.aR );
        a.aR = (a.aR &~ a.af );
        a.aR = (a.t ^ a.aR );
        a.aR = (a.B &~ a.aR );
        a.cf = (a.aZ ^ a.cf );
        a.aZ = (a.l | a.t );
        a.bV = (a.aZ ^ a.bV );
        a.bV = (a.B &~ a.bV );
        a.aZ = (a.bm &~ a.t );
        a.aZ = (a.J ^ a.aZ );
        a.aZ = (a.aZ & a.l );
        a.aZ = (a.J ^ a.aZ );
        a.aZ = (a.af | a.aZ );
        a.bG = (a.t | a.aN );
        a.bE = (a.bE &~ a.t );
        a.bE = (a.aO ^ a.bE );
        a.ax = (a.bE ^ a.ax );
        a.ax = (a.ax &~ a.af );
        a.ax = (a.cg ^ a.ax );
        a.cg = (a.bv &~ a.t );
        a.cg = (a.d ^ a.cg );
        a.cg = (a.cg & a.l );
        a.cg = (a.bG ^ a.cg );
        a.bw = (a.cg ^ a.bw );
        a.bm = (a.bm &~ a.t );
        a.bm = (a.aN ^ a.bm );
        a.aN = (a.l &~ a.bm );
        a.aN = (a.bl ^ a.aN );
        a.aZ = (a.aN ^ a.aZ );
        a.bV = (a.aZ ^ a.bV );
        a.Q = (a.bV ^ a.Q );
        a.bM = (a.bm ^ a.bM );
        a.bd = (a.bM ^ a.bd );
        a.aR = (a.bd ^ a.aR );
        a.M = (a.aR ^ a.M );
        a.ch = (a.t | a.ch );
        a.ch = (a.bv ^ a.ch );
        a.cd = (a.ch ^ a.cd );
        a.cd = (a.cd &~ a.af );
        a.cd = (a.cf ^ a.cd );
        a.cd = (a.B &~ a.cd );
        a.cd = (a.bw ^ a.cd );
        // y is folded from the cd chain. The steps that follow combine y with c, bF, bT and G into
        // bK, aR and aP, which later give p, L and t their second folds under a mask of O.
        a.y = (a.cd ^ a.y );
        a.cd = (a.c | a.y );
        a.aP = (a.cd ^ a.aP );
        a.cc = (a.aP ^ a.cc );
        a.cc = (a.G &~ a.cc );
        a.cd = (a.bF | a.cd );
        a.cd = (a.bT | a.cd );
        a.aL = (a.y & a.aL );
        a.aL = (a.G ^ a.aL );
        a.bw = (a.bF | a.y );
        a.cf = (a.y & a.bq );
        a.bv = (a.c ^ a.y );
        a.aR = (a.bT | a.bv );
        a.bd = (a.bv &~ a.bF );
        a.bd = (a.c ^ a.bd );
        a.bM = (a.bv ^ a.bF );
        a.bm = (a.bv &~ a.bF );
        a.bV = (a.y & a.G );
        a.bV = (a.a | a.bV );
        a.bV = (a.aL ^ a.bV );
        a.aL = (a.c &~ a.y );
        a.aZ = (a.aL &~ a.bF );
        a.aZ = (a.aZ &~ a.bT );
        a.cd = (a.aL ^ a.cd );
        a.cd = (a.G &~ a.cd );
        a.aN = (a.aL | a.y );
        a.bl = (a.aN ^ a.bF );
        a.aZ = (a.bl ^ a.aZ );
        a.aL = (a.aL &~ a.bT );
        a.aL = (a.aP ^ a.aL );
        a.aL = (a.G & a.aL );
        a.aL = (a.aZ ^ a.aL );
        a.aZ = (a.y & a.c );
        a.aP = (a.aZ &~ a.bT );
        a.aP = (a.bd ^ a.aP );
        a.aP = (a.G &~ a.aP );
        a.bl = (a.aZ &~ a.bF );
        a.bl = (a.aZ ^ a.bl );
        a.aR = (a.bl ^ a.aR );
        a.aR = (a.G &~ a.aR );
        a.bl = (a.bl &~ a.bT );
        a.bl = (a.bw ^ a.bl );
        a.aP = (a.bl ^ a.aP );
        a.aZ = (a.bT | a.aZ );
        a.aZ = (a.bM ^ a.aZ );
        a.cd = (a.aZ ^ a.cd );
        a.aZ = (a.ci ^ a.y );
        a.bM = (a.y &~ a.bq );
        a.bM = (a.bU ^ a.bM );
        a.bl = (a.y & a.bU );
        a.cb = (a.bl ^ a.cb );
        a.bl = (a.y &~ a.bF );
        a.bK = (a.y ^ a.bK );
        a.bw = (a.bT &~ a.bK );
        a.bw = (a.bd ^ a.bw );
        a.aR = (a.bw ^ a.aR );
        a.bw = (a.y &~ a.ci );
        a.bw = (a.ci ^ a.bw );
        a.bj = (a.y &~ a.bj );
        a.bj = (a.bq ^ a.bj );
        a.bd = (a.y &~ a.c );
        a.cg = (a.y &~ a.bd );
        a.bG = (a.bF | a.cg );
        a.bG = (a.bv ^ a.bG );
        a.bG = (a.bG &~ a.bT );
        a.bG = (a.bK ^ a.bG );
        a.cc = (a.bG ^ a.cc );
        a.bm = (a.cg ^ a.bm );
        a.bl = (a.cg ^ a.bl );
        a.cg = (a.bd &~ a.bF );
        a.cg = (a.bd ^ a.cg );
        a.bG = (a.G &~ a.cg );
        a.bK = (a.bF | a.bd );
        a.bK = (a.bd ^ a.bK );
        a.bK = (a.bT &~ a.bK );
        a.bK = (a.bv ^ a.bK );
        a.bG = (a.bK ^ a.bG );
        a.bK = (a.bT | a.bd );
        a.bK = (a.bl ^ a.bK );
        a.bK = (a.G & a.bK );
        a.bK = (a.cg ^ a.bK );
        a.bd = (a.bF | a.bd );
        a.bd = (a.aN ^ a.bd );
        a.bd = (a.bT | a.bd );
        a.bd = (a.bm ^ a.bd );
        a.bd = (a.bd ^ a.G );
        // These steps build bm, aN, bj, aB, cf, ci and bq from y, G, ay and the field a. Once i is
        // folded, they feed the i-masked steps whose XORs reach P, B, F and aG.
        a.bm = (a.y &~ a.ay );
        a.bm = (a.aB ^ a.bm );
        a.aN = (a.a | a.bm );
        a.aN = (a.bj ^ a.aN );
        a.bm = (a.a | a.bm );
        a.bm = (a.ay ^ a.bm );
        a.bj = (a.y &~ a.G );
        a.bj = (a.bq ^ a.bj );
        a.bj = (a.a | a.bj );
        a.bj = (a.bM ^ a.bj );
        a.aB = (a.y &~ a.aB );
        a.aB = (a.ci ^ a.aB );
        a.aB = (a.a | a.aB );
        a.aB = (a.cf ^ a.aB );
        a.cf = (a.y &~ a.G );
        a.cf = (a.G ^ a.cf );
        a.ci = (a.cf &~ a.a );
        a.ci = (a.y ^ a.ci );
        a.cf = (a.a | a.cf );
        a.ay = (a.y & a.ay );
        a.ay = (a.G ^ a.ay );
        a.cf = (a.ay ^ a.cf );
        a.bM = (a.a | a.ay );
        a.bM = (a.aZ ^ a.bM );
        a.bq = (a.y &~ a.G );
        a.bq = (a.a | a.bq );
        a.bq = (a.bw ^ a.bq );
        a.bU = (a.y & a.bU );
        a.bU = (a.q ^ a.bU );
        a.bU = (a.a & a.bU );
        a.bU = (a.aZ ^ a.bU );
        a.aJ = (a.ch ^ a.aJ );
        a.aJ = (a.af | a.aJ );
        a.aJ = (a.be ^ a.aJ );
        a.aJ = (a.aJ & a.B );
        a.aJ = (a.ax ^ a.aJ );
        // S is folded here and then paired with g, C and K. aZ = S XOR g, cg = S AND g, and bl = g
        // AND NOT cg, which equals g AND NOT S. For S = 1100 and g = 1010: aZ = 0110, cg = 1000,
        // bl = 0010.
        a.S = (a.aJ ^ a.S );
        a.aJ = (a.S &~ a.g );
        a.ax = (a.g &~ a.S );
        a.be = (a.ax &~ a.C );
        a.be = (a.ax ^ a.be );
        a.be = (a.be &~ a.K );
        a.ax = (a.ax &~ a.C );
        a.ax = (a.aJ ^ a.ax );
        a.ch = (a.ax &~ a.K );
        a.ax = (a.ax &~ a.K );
        a.aZ = (a.S ^ a.g );
        a.bw = (a.aZ &~ a.C );
        a.cg = (a.S & a.g );
        a.bl = (a.g &~ a.cg );
        a.at = (a.bl ^ a.at );
        a.bv = (a.C | a.bl );
        a.bv = (a.aJ ^ a.bv );
        a.bv = (a.bv ^ a.K );
        a.bh = (a.bl ^ a.bh );
        a.bE = (a.bh &~ a.K );
        a.ax = (a.bh ^ a.ax );
        a.n = (a.cg ^ a.n );
        a.ce = (a.n ^ a.ce );
        a.aO = (a.cg &~ a.C );
        a.aO = (a.aO &~ a.K );
        a.aO = (a.bl ^ a.aO );
        a.bl = (a.C | a.cg );
        a.ap = (a.g | a.S );
        a.bk = (a.ap &~ a.C );
        a.bt = (a.C | a.ap );
        a.bt = (a.ap ^ a.bt );
        a.bt = (a.bt ^ a.K );
        a.ah = (a.C | a.ap );
        a.ah = (a.aJ ^ a.ah );
        a.au = (a.ah ^ a.au );
        a.ah = (a.ap &~ a.C );
        a.ah = (a.cg ^ a.ah );
        a.ah = (a.ah &~ a.K );
        a.aJ = (a.ap &~ a.g );
        a.ch = (a.aJ ^ a.ch );
        a.bw = (a.aJ ^ a.bw );
        a.by = (a.bw ^ a.by );
        a.bw = (a.K &~ a.bw );
        a.bw = (a.bh ^ a.bw );
        a.bh = (a.C | a.aJ );
        a.bh = (a.cg ^ a.bh );
        a.bE = (a.bh ^ a.bE );
        a.bk = (a.aJ ^ a.bk );
        a.bk = (a.K | a.bk );
        a.bk = (a.n ^ a.bk );
        a.ap = (a.C | a.ap );
        a.ap = (a.aZ ^ a.ap );
        a.ah = (a.ap ^ a.ah );
        // The value folded into W earlier is used up here: it is masked by aA and XORed with ar,
        // and the result goes into aI and then b. W is then overwritten as b XOR r and no longer
        // depends on its earlier value.
        a.W = (a.aA & a.W );
        a.W = (a.ar ^ a.W );
        a.aI = (a.W | a.aI );
        a.aI = (a.bB ^ a.aI );
        // b is folded. aI is then reused as r AND b, and bB = r AND NOT aI, which equals r AND NOT
        // b. With r = 1010 and b = 1100: aI = 1000 and bB = 0010, before bB is widened by z and
        // masked by H.
        a.b = (a.aI ^ a.b );
        a.aI = (a.r & a.b );
        a.bB = (a.r &~ a.aI );
        a.bB = (a.z | a.bB );
        a.bB = (a.H & a.bB );
        a.av = (a.aI ^ a.av );
        a.av = (a.H &~ a.av );
        a.bD = (a.av ^ a.bD );
        a.bD = (a.al | a.bD );
        a.av = (a.aI &~ a.z );
        a.av = (a.aI ^ a.av );
        a.aI = (a.H & a.av );
        a.av = (a.H &~ a.av );
        // W is reset to b XOR r, discarding its earlier contents. ar and aA both start as z OR W,
        // and aA is then XORed with W, which leaves z AND NOT W.
        a.W = (a.b ^ a.r );
        a.ar = (a.z | a.W );
        a.aA = (a.z | a.W );
        a.aA = (a.W ^ a.aA );
        a.aA = (a.H &~ a.aA );
        // (W AND NOT z) XOR W leaves W AND z. For W = 0110 and z = 1100: W AND NOT z = 0010, and
        // XOR W gives 0100.
        a.ap = (a.W &~ a.z );
        a.ap = (a.W ^ a.ap );
        a.aI = (a.ap ^ a.aI );
        a.bB = (a.ap ^ a.bB );
        a.aH = (a.W ^ a.aH );
        a.aA = (a.aH ^ a.aA );
        a.aA = (a.j | a.aA );
        a.aA = (a.bB ^ a.aA );
        a.aA = (a.al | a.aA );
        a.bB = (a.H & a.aH );
        a.aH = (a.aH &~ a.H );
        a.W = (a.z | a.W );
        a.W = (a.b ^ a.W );
        a.ap = (a.b &~ a.r );
        a.ap = (a.ap ^ a.z );
        a.aH = (a.ap ^ a.aH );
        a.aZ = (a.z | a.b );
        a.aZ = (a.H &~ a.aZ );
        a.aZ = (a.W ^ a.aZ );
        a.aZ = (a.aZ &~ a.j );
        a.W = (a.b | a.r );
        a.n = (a.H & a.W );
        a.n = (a.ap ^ a.n );
        a.aZ = (a.n ^ a.aZ );
        a.W = (a.W &~ a.r );
        a.bB = (a.W ^ a.bB );
        a.bB = (a.j | a.bB );
        a.bB = (a.aI ^ a.bB );
        a.bB = (a.al & a.bB );
        a.an = (a.b | a.an );
        a.an = (a.aT ^ a.an );
        // ai is folded, and by, at, aQ, bl, aO, ah, au and ce are each masked by ai and mixed with
        // the S, g, C and K values. Their results feed the d, x and f folds.
        a.ai = (a.an ^ a.ai );
        a.an = (a.M | a.ai );
        a.by = (a.ai &~ a.by );
        a.by = (a.ax ^ a.by );
        a.at = (a.ai & a.at );
        a.at = (a.be ^ a.at );
        a.at = (a.at | a.aa );
        a.be = (a.ai &~ a.w );
        a.ax = (a.w | a.be );
        a.aQ = (a.ai &~ a.aQ );
        a.aQ = (a.bE ^ a.aQ );
        a.bl = (a.ai &~ a.bl );
        a.bl = (a.ch ^ a.bl );
        a.bl = (a.aa | a.bl );
        a.ch = (a.w | a.ai );
        a.aO = (a.ai & a.aO );
        a.aO = (a.bv ^ a.aO );
        a.at = (a.aO ^ a.at );
        // d is folded here, although many earlier steps read d. Those steps used the old value,
        // and only the d steps near the end (n and bx) see this one.
        a.d = (a.at ^ a.d );
        a.ah = (a.ai &~ a.ah );
        a.ah = (a.bw ^ a.ah );
        a.bl = (a.ah ^ a.bl );
        a.bl = (a.bl ^ a.r );
        a.ah = (a.ai & a.w );
        a.bw = (a.w &~ a.ai );
        a.at = (a.M &~ a.bw );
        a.aO = (a.w &~ a.bw );
        a.au = (a.ai & a.au );
        a.au = (a.bt ^ a.au );
        a.au = (a.aa | a.au );
        a.au = (a.aQ ^ a.au );
        a.x = (a.au ^ a.x );
        a.ce = (a.ai & a.ce );
        a.ce = (a.bk ^ a.ce );
        a.ce = (a.ce &~ a.aa );
        a.ce = (a.by ^ a.ce );
        // f is updated here. The earlier v, L and f steps used the old f, while the B, aG, L and v
        // combinations below use the new one.
        a.f = (a.ce ^ a.f );
        a.ce = (a.ai ^ a.w );
        a.bx = (a.b | a.bx );
        a.bx = (a.aC ^ a.bx );
        a.k = (a.bx ^ a.k );
        a.bx = (a.b &~ a.z );
        a.bx = (a.r ^ a.bx );
        a.av = (a.bx ^ a.av );
        a.bx = (a.z | a.b );
        a.bx = (a.b ^ a.bx );
        a.aC = (a.H &~ a.bx );
        a.aC = (a.ar ^ a.aC );
        a.aC = (a.j | a.aC );
        a.bH = (a.b | a.bH );
        a.bH = (a.bW ^ a.bH );
        a.i = (a.bH ^ a.i );
        a.bV = (a.i & a.bV );
        a.bV = (a.bm ^ a.bV );
        a.bV = (a.ak & a.bV );
        a.cb = (a.i & a.cb );
        a.cb = (a.aB ^ a.cb );
        a.cb = (a.cb | a.ak );
        a.ay = (a.i & a.ay );
        a.ay = (a.bJ ^ a.ay );
        a.ay = (a.ak | a.ay );
        a.bq = (a.i & a.bq );
        a.bq = (a.aN ^ a.bq );
        a.bq = (a.bq &~ a.ak );
        a.cf = (a.i & a.cf );
        a.cf = (a.bj ^ a.cf );
        a.ay = (a.cf ^ a.ay );
        a.P = (a.ay ^ a.P );
        a.ci = (a.i &~ a.ci );
        a.ci = (a.bM ^ a.ci );
        a.cb = (a.ci ^ a.cb );
        // B is folded. cb = (f AND NOT B) XOR f yields f AND B, cf keeps f AND NOT B, and ay is f
        // XOR B. For f = 1100 and B = 1010: cb = 1000, cf = 0100, ay = 0110.
        a.B = (a.cb ^ a.B );
        a.cb = (a.f &~ a.B );
        a.cb = (a.f ^ a.cb );
        a.bM = (a.B | a.f );
        a.ay = (a.f ^ a.B );
        a.cf = (a.f &~ a.B );
        a.bV = (a.ci ^ a.bV );
        a.F = (a.bV ^ a.F );
        a.bg = (a.i & a.bg );
        a.bg = (a.bU ^ a.bg );
        a.bq = (a.bg ^ a.bq );
        a.aG = (a.bq ^ a.aG );
        a.bq = (a.f | a.aG );
        a.bg = (a.f &~ a.aG );
        a.am = (a.am &~ a.b );
        a.am = (a.bP ^ a.am );
        a.ag = (a.am ^ a.ag );
        a.am = (a.Q & a.ag );
        // With ag just folded, bP is reset to I XOR ag. The steps that follow derive I AND NOT ag,
        // I OR ag and ag AND NOT I, which the A section below combines with Q and Y.
        a.bP = (a.I ^ a.ag );
        a.bU = (a.Q & a.bP );
        a.bV = (a.I &~ a.ag );
        a.ci = (a.ag | a.bV );
        a.bj = (a.I | a.ag );
        a.aN = (a.ag &~ a.I );
        a.bJ = (a.ag &~ a.aN );
        a.aB = (a.Y &~ a.aN );
        a.bm = (a.b &~ a.z );
        a.bH = (a.bm &~ a.H );
        a.bH = (a.j | a.bH );
        a.bH = (a.aH ^ a.bH );
        a.bD = (a.bH ^ a.bD );
        // O is folded from the bD chain and then masks three XOR folds in quick succession: p
        // through bK, L through aR and t through aP. Each is the second fold that field receives.
        a.O = (a.bD ^ a.O );
        a.bK = (a.O &~ a.bK );
        a.bK = (a.bG ^ a.bK );
        a.p = (a.bK ^ a.p );
        a.bK = (a.p &~ a.x );
        a.bG = (a.F | a.p );
        a.bD = (a.p & a.x );
        a.aL = (a.O &~ a.aL );
        a.aL = (a.cc ^ a.aL );
        a.aL = (a.aL ^ a.b );
        a.cc = (a.aL & a.bl );
        a.aR = (a.O &~ a.aR );
        a.aR = (a.bd ^ a.aR );
        a.L = (a.aR ^ a.L );
        a.aR = (a.L &~ a.f );
        a.bd = (a.f | a.L );
        a.aP = (a.O & a.aP );
        a.aP = (a.cd ^ a.aP );
        a.t = (a.aP ^ a.t );
        a.aP = (a.t &~ a.B );
        a.cd = (a.B | a.t );
        a.bm = (a.H & a.bm );
        a.bm = (a.bx ^ a.bm );
        a.bm = (a.j | a.bm );
        a.bm = (a.av ^ a.bm );
        a.bB = (a.bm ^ a.bB );
        // A is folded here. Its previous value was read only at the start, in A AND I. The long A,
        // I, ag, Q and Y section below uses the new value to build the folds into h, v, af and V.
        a.A = (a.bB ^ a.A );
        a.bB = (a.A &~ a.bj );
        a.bB = (a.Q & a.bB );
        a.av = (a.A &~ a.ag );
        a.av = (a.Q | a.av );
        a.bj = (a.bj ^ a.A );
        a.bB = (a.bj ^ a.bB );
        a.bx = (a.A & a.I );
        a.bx = (a.ag ^ a.bx );
        a.bx = (a.Q & a.bx );
        a.bH = (a.A &~ a.aN );
        a.bH = (a.bV ^ a.bH );
        a.aH = (a.Q & a.bH );
        a.aH = (a.bJ ^ a.aH );
        a.bW = (a.A & a.ci );
        a.bW = (a.I ^ a.bW );
        a.am = (a.bW ^ a.am );
        a.am = (a.Y & a.am );
        a.bW = (a.bF | a.A );
        a.ar = (a.c | a.bW );
        a.bW = (a.c | a.bW );
        a.bW = (a.A ^ a.bW );
        a.by = (a.A &~ a.I );
        a.by = (a.bP ^ a.by );
        a.bk = (a.Q & a.by );
        a.by = (a.by &~ a.Q );
        a.au = (a.A &~ a.bJ );
        a.au = (a.ag ^ a.au );
        a.aQ = (a.A & a.bF );
        a.bt = (a.aQ &~ a.I );
        a.bt = (a.bo ^ a.bt );
        a.bt = (a.bt &~ a.bb );
        a.bv = (a.aQ &~ a.c );
        a.bE = (a.aQ ^ a.c );
        a.bE = (a.bE | a.I );
        a.bE = (a.aQ ^ a.bE );
        a.bE = (a.bb | a.bE );
        a.aT = (a.A &~ a.aN );
        a.aT = (a.aN ^ a.aT );
        a.aT = (a.aT &~ a.Q );
        a.aT = (a.bH ^ a.aT );
        a.aB = (a.aT ^ a.aB );
        a.aT = (a.bF ^ a.A );
        a.ar = (a.aT ^ a.ar );
        a.bH = (a.I & a.ar );
        a.bH = (a.bb | a.bH );
        a.ar = (a.I &~ a.ar );
        a.aI = (a.c | a.aT );
        a.W = (a.aI | a.I );
        a.W = (a.bW ^ a.W );
        a.bE = (a.W ^ a.bE );
        a.bE = (a.k & a.bE );
        a.aI = (a.aI &~ a.I );
        a.W = (a.A &~ a.bF );
        a.aS = (a.W ^ a.aS );
        a.aS = (a.aS &~ a.bb );
        a.bW = (a.W ^ a.c );
        a.W = (a.A &~ a.W );
        a.W = (a.c | a.W );
        a.W = (a.aQ ^ a.W );
        a.W = (a.I &~ a.W );
        a.W = (a.aT ^ a.W );
        a.n = (a.A & a.aN );
        a.n = (a.aN ^ a.n );
        a.n = (a.Q &~ a.n );
        a.n = (a.bj ^ a.n );
        a.am = (a.n ^ a.am );
        a.n = (a.A &~ a.I );
        a.n = (a.ag ^ a.n );
        a.by = (a.n ^ a.by );
        a.by = (a.Y &~ a.by );
        a.bj = (a.Q &~ a.n );
        a.bj = (a.au ^ a.bj );
        a.bj = (a.Y & a.bj );
        a.au = (a.A &~ a.bP );
        a.au = (a.bP ^ a.au );
        a.bU = (a.au ^ a.bU );
        a.bU = (a.Y &~ a.bU );
        a.bU = (a.aH ^ a.bU );
        a.bU = (a.e | a.bU );
        a.au = (a.Q &~ a.au );
        a.aH = (a.A &~ a.bV );
        a.aH = (a.bP ^ a.aH );
        a.aH = (a.Q | a.aH );
        a.aH = (a.n ^ a.aH );
        a.bj = (a.aH ^ a.bj );
        a.bU = (a.bj ^ a.bU );
        // h gets its second fold. bG, which holds F OR p, is masked by the new h at once.
        a.h = (a.bU ^ a.h );
        a.bG = (a.h & a.bG );
        a.bU = (a.A &~ a.I );
        a.bU = (a.bJ ^ a.bU );
        a.bJ = (a.Q &~ a.bU );
        a.bJ = (a.bU ^ a.bJ );
        a.bU = (a.A & a.ag );
        a.bU = (a.bP ^ a.bU );
        a.bP = (a.Q & a.bU );
        a.bP = (a.I ^ a.bP );
        a.bP = (a.Y & a.bP );
        a.bP = (a.bx ^ a.bP );
        a.bP = (a.e | a.bP );
        a.av = (a.bU ^ a.av );
        a.by = (a.av ^ a.by );
        a.bP = (a.by ^ a.bP );
        a.v = (a.bP ^ a.v );
        // bP becomes L AND NOT v, and by = L AND NOT bP, which equals L AND v. With L = 1100 and v
        // = 1010: bP = 0100 and by = 1000.
        a.bP = (a.L &~ a.v );
        a.by = (a.L &~ a.bP );
        a.bd = (a.bP ^ a.bd );
        a.bd = (a.bd &~ a.aG );
        a.bd = (a.v ^ a.bd );
        a.av = (a.f | a.bP );
        a.av = (a.L ^ a.av );
        a.av = (a.aG | a.av );
        a.bU = (a.f | a.bP );
        a.bx = (a.bP &~ a.f );
        a.bj = (a.v &~ a.L );
        a.aH = (a.f | a.bj );
        a.n = (a.f | a.bj );
        a.n = (a.by ^ a.n );
        a.by = (a.L | a.bj );
        a.aH = (a.by ^ a.aH );
        a.aH = (a.aG | a.aH );
        a.by = (a.by &~ a.f );
        a.by = (a.v ^ a.by );
        a.aH = (a.by ^ a.aH );
        a.bj = (a.bj &~ a.f );
        a.bj = (a.bP ^ a.bj );
        a.bg = (a.bj ^ a.bg );
        a.bj = (a.L | a.v );
        a.aR = (a.bj ^ a.aR );
        a.bj = (a.aG &~ a.aR );
        a.bj = (a.v ^ a.bj );
        a.av = (a.aR ^ a.av );
        a.aR = (a.v ^ a.f );
        a.bP = (a.aR | a.aG );
        a.bP = (a.bx ^ a.bP );
        a.aR = (a.aR | a.aG );
        a.aR = (a.n ^ a.aR );
        a.n = (a.v ^ a.L );
        a.bU = (a.n ^ a.bU );
        a.bq = (a.bU ^ a.bq );
        a.bU = (a.A & a.ci );
        a.au = (a.bU ^ a.au );
        a.au = (a.Y & a.au );
        a.au = (a.bB ^ a.au );
        a.au = (a.au &~ a.e );
        a.au = (a.aB ^ a.au );
        a.af = (a.au ^ a.af );
        // af now holds its second fold. au and aB both get af AND NOT P, and bB, bU and by get af
        // AND P. With af = 1100 and P = 1010, these are 0100 and 1000.
        a.au = (a.af &~ a.P );
        a.aB = (a.af &~ a.P );
        a.bB = (a.af & a.P );
        a.bU = (a.af & a.P );
        a.n = (a.af & a.d );
        a.bx = (a.P ^ a.af );
        a.bx = (a.d & a.bx );
        a.by = (a.af & a.P );
        a.ci = (a.A & a.ci );
        a.ci = (a.bV ^ a.ci );
        a.bk = (a.ci ^ a.bk );
        a.bk = (a.Y &~ a.bk );
        a.bk = (a.bJ ^ a.bk );
        a.bk = (a.bk &~ a.e );
        a.bk = (a.am ^ a.bk );
        a.V = (a.bk ^ a.V );
        // bk = bF AND NOT A, and am = bk OR A, which equals bF OR A. With bF = 1100 and A = 1010:
        // bk = 0100 and am = 1110.
        a.bk = (a.bF &~ a.A );
        a.am = (a.bk | a.A );
        a.bJ = (a.am &~ a.c );
        a.bJ = (a.bF ^ a.bJ );
        a.aI = (a.bJ ^ a.aI );
        a.bH = (a.aI ^ a.bH );
        a.bE = (a.bH ^ a.bE );
        // bE finishes with an XOR of z. bH and ci then both hold bl OR bE, and aI and bV both hold
        // bE AND NOT bl.
        a.bE = (a.bE ^ a.z );
        a.bH = (a.bl | a.bE );
        a.aI = (a.bE &~ a.bl );
        a.ci = (a.bl | a.bE );
        a.bV = (a.bE &~ a.bl );
        a.ar = (a.bJ ^ a.ar );
        a.am = (a.am &~ a.c );
        a.am = (a.am &~ a.I );
        a.am = (a.bv ^ a.am );
        a.am = (a.k &~ a.am );
        a.bL = (a.bk ^ a.bL );
        a.bL = (a.bL | a.I );
        a.bL = (a.c ^ a.bL );
        a.bL = (a.bb | a.bL );
        a.bv = (a.c | a.bk );
        a.bv = (a.bF ^ a.bv );
        a.aN = (a.I & a.bv );
        a.aN = (a.bW ^ a.aN );
        a.aN = (a.aN &~ a.bb );
        a.aN = (a.W ^ a.aN );
        a.bv = (a.bv &~ a.I );
        a.bv = (a.aT ^ a.bv );
        a.bL = (a.bv ^ a.bL );
        a.bv = (a.bk &~ a.c );
        a.bv = (a.bk ^ a.bv );
        a.bv = (a.I & a.bv );
        a.bv = (a.bo ^ a.bv );
        a.bt = (a.bv ^ a.bt );
        a.bt = (a.k &~ a.bt );
        a.bt = (a.aN ^ a.bt );
        // N is folded from the bt chain, which is masked by k. The closing steps store N AND NOT F
        // in both bt and bv, N AND F in both bo and W, and F XOR N in aN. For N = 1100 and F =
        // 1010, these are 0100, 1000 and 0110.
        a.N = (a.bt ^ a.N );
        a.bt = (a.N &~ a.F );
        a.aN = (a.F ^ a.N );
        a.bv = (a.N &~ a.F );
        a.bo = (a.N & a.F );
        a.W = (a.N & a.F );
        // The last step sets ap = aT XOR (c OR bk), so this is the value ap holds when the call
        // returns.
        a.ap = (a.c | a.bk );
        a.ap = (a.aT ^ a.ap );
    }
}
