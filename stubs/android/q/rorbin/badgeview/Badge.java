// Stand-in for BadgeView (q.rorbin.badgeview.Badge): the members the app calls.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    Badge bindTarget(View view);
}
