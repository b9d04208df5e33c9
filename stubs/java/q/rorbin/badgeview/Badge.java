// Stand-in for q.rorbin.badgeview.Badge (BadgeView by qstumn, not served by any registry): a badge
// bound to a view, showing a number or a text.
package q.rorbin.badgeview;

public interface Badge {

    /**
     * 0 hides the badge.
     */
    Badge setBadgeNumber(int number);

    /**
     * Null or empty hides the badge.
     */
    Badge setBadgeText(String text);
}
