/*
 * Keeps the emoticon sets as parallel arrays, one pair for the plain faces and one for the lomore
 * faces, so a picker can walk codes and icons with the same index. The fields belong to each
 * instance rather than being static, and the arrays are final references whose contents can still
 * be changed.
 */
package com.oblaria.archkg.Adapters.emoticon;

import com.oblaria.archkgAlpha.R;

/**
 * The emoticons the editors offer: the code typed into a post, and the face it stands for. The
 * forum shows a code as the picture /faces/<name>.gif (or /faces/lomore/<name>.gif) when the post
 * is read. codes and icons, and lomoreCodes and lomoreIcons, are paired by index.
 */
public final class EmoticonTable {
    /**
     * Holds 46 codes, and each index must match icons, e.g. codes[2] "[adore]" pairs with
     * icons[2], adore. Adding or removing one here without the same change in icons shifts every
     * later face.
     */
    public final String[] codes = {
            "[@]", "[369]", "[adore]", "[agree]", "[angel]", "[angry]",
            "[ass]", "[banghead]", "[biggrin]", "[bomb]", "[bouncer]", "[bouncy]",
            "[bye]", "[censored]", "[chicken]", "[clown]", "[cry]", "[dead]",
            "[devil]", "[donno]", "[fire]", "[flowerface]", "[frown]", "[fuck]",
            "[good]", "[hehe]", "[hoho]", "[kill]", "[kill2]", "[kiss]",
            "[love]", "[no]", "[offtopic]", "[oh]", "[photo]", "[shocking]",
            "[slick]", "[smile]", "[sosad]", "[surprise]", "[tongue]", "[wink]",
            "[wonder]", "[wonder2]", "[yipes]", "[z]"
    };
    /**
     * Drawable resource ids in the same order as codes; codes[0] pairs with a_a.
     */
    public final int[] icons = {
            R.drawable.a_a, R.drawable.a369, R.drawable.adore, R.drawable.agree,
            R.drawable.angel, R.drawable.angry, R.drawable.ass, R.drawable.banghead,
            R.drawable.biggrin, R.drawable.bomb, R.drawable.bouncer, R.drawable.bouncy,
            R.drawable.bye, R.drawable.censored, R.drawable.chicken, R.drawable.clown,
            R.drawable.cry, R.drawable.dead, R.drawable.devil, R.drawable.donno,
            R.drawable.fire, R.drawable.flowerface, R.drawable.frown, R.drawable.fuck,
            R.drawable.good, R.drawable.hehe, R.drawable.hoho, R.drawable.kill,
            R.drawable.kill2, R.drawable.kiss, R.drawable.love, R.drawable.no,
            R.drawable.offtopic, R.drawable.oh, R.drawable.photo, R.drawable.shocking,
            R.drawable.slick, R.drawable.smile, R.drawable.sosad, R.drawable.surprise,
            R.drawable.tongue, R.drawable.wink, R.drawable.wonder, R.drawable.wonder2,
            R.drawable.yipes, R.drawable.z
    };
    /**
     * Holds 20 codes, each with the lomore/ prefix, paired by index with lomoreIcons.
     */
    public final String[] lomoreCodes = {
            "[lomore/@]", "[lomore/369]", "[lomore/angry]", "[lomore/biggrin]", "[lomore/bouncer]", "[lomore/diu]",
            "[lomore/flowerface]", "[lomore/good]", "[lomore/hehe]", "[lomore/hi]", "[lomore/hoho]", "[lomore/kill]",
            "[lomore/love]", "[lomore/offtopic]", "[lomore/oh]", "[lomore/shocking]", "[lomore/sosad]", "[lomore/tongue]",
            "[lomore/wonder2]", "[lomore/yipes]"
    };
    /**
     * Same order as lomoreCodes; for example, index 5 is "[lomore/diu]", which pairs with
     * lomore_diu.
     */
    public final int[] lomoreIcons = {
            R.drawable.lomore_a_a, R.drawable.lomore_a369, R.drawable.lomore_angry, R.drawable.lomore_biggrin,
            R.drawable.lomore_bouncer, R.drawable.lomore_diu, R.drawable.lomore_flowerface, R.drawable.lomore_good,
            R.drawable.lomore_hehe, R.drawable.lomore_hi, R.drawable.lomore_hoho, R.drawable.lomore_kill,
            R.drawable.lomore_love, R.drawable.lomore_offtopic, R.drawable.lomore_oh, R.drawable.lomore_shocking,
            R.drawable.lomore_sosad, R.drawable.lomore_tongue, R.drawable.lomore_wonder2, R.drawable.lomore_yipes
    };
}
