// Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView): bindTarget puts the target into a FrameLayout together with
// this view, which draws a red circle with the number at the target's top-right corner
// (0 hides it, a negative number shows a dot, more than 99 shows "99+").
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private View target;
    private int badgeNumber;

    public QBadgeView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public Badge bindTarget(View view) {
        // Here a null view on the first call returns without binding, and a later null view or a
        // view with no parent ends in a NullPointerException. BadgeView's own bindTarget throws
        // IllegalStateException in both cases.
        if (view == target) return this;
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        target = view;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent instanceof BadgeContainer) {
            parent.addView(this);
            return this;
        }
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        parent.removeView(view);
        BadgeContainer container = new BadgeContainer(getContext());
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        parent.addView(container, index, lp);
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    private String getBadgeText() {
        return badgeNumber > 99 ? "99+" : (badgeNumber > 0 ? String.valueOf(badgeNumber) : "");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeNumber == 0) return;
        String text = getBadgeText();
        float radius = text.isEmpty() ? 4 * density : Math.max(8 * density, textPaint.measureText(text) / 2 + 3 * density);
        float cx = getWidth() - radius - 1 * density;
        float cy = radius + 1 * density;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        if (!text.isEmpty()) canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
