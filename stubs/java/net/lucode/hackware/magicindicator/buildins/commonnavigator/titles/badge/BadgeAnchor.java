// Stand-in for MagicIndicator's BadgeAnchor (net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge,
// not served here): the edge of a title's content that a badge is placed from.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    CONTENT_RIGHT,
    CONTENT_BOTTOM
}
