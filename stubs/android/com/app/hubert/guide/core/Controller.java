// Stand-in for NewbieGuide 2.x (com.app.hubert.guide.core.Controller): lays a dimmed overlay over the activity with
// the highlighted views cut out as circles, the page layout and the relative-guide layouts beside them; a tap moves to the next
// page and the last tap removes the overlay. Showing it records the label as shown.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.List;

public class Controller {
    private final Activity activity;
    private final String label;
    private final List<GuidePage> pages;
    private int current;

    Controller(Activity activity, String label, List<GuidePage> pages) {
        this.activity = activity;
        this.label = label;
        this.pages = pages;
    }

    void show() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).edit()
                .putInt(label, activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).getInt(label, 0) + 1)
                .apply();
        // Posted so the highlighted views are laid out first.
        decor.post(new Runnable() {
            @Override
            public void run() {
                if (!pages.isEmpty()) showPage(decor);
            }
        });
    }

    private void showPage(final ViewGroup decor) {
        final PageView view = new PageView(activity, pages.get(current), decor);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(view);
                current++;
                if (current < pages.size()) showPage(decor);
            }
        });
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class PageView extends FrameLayout {
        private final Paint dim = new Paint();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final GuidePage page;
        private final ViewGroup decor;

        PageView(Context context, GuidePage page, ViewGroup decor) {
            super(context);
            this.page = page;
            this.decor = decor;
            setWillNotDraw(false);
            setClickable(true);
            dim.setColor(0xB2000000);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            LayoutInflater inflater = LayoutInflater.from(context);
            if (page.layoutRes != 0) inflater.inflate(page.layoutRes, this, true);
            for (int i = 0; i < page.highLights.size(); i++) {
                RelativeGuide guide = page.relativeGuides.get(i);
                if (guide == null) continue;
                View v = inflater.inflate(guide.layout, this, false);
                Rect r = rectOf(page.highLights.get(i));
                v.measure(MeasureSpec.makeMeasureSpec(decor.getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(decor.getHeight(), MeasureSpec.AT_MOST));
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
                switch (guide.gravity) {
                    case Gravity.LEFT:
                        lp.leftMargin = r.left - guide.padding - v.getMeasuredWidth();
                        lp.topMargin = r.top;
                        break;
                    case Gravity.RIGHT:
                        lp.leftMargin = r.right + guide.padding;
                        lp.topMargin = r.top;
                        break;
                    case Gravity.TOP:
                        lp.leftMargin = r.left;
                        lp.topMargin = r.top - guide.padding - v.getMeasuredHeight();
                        break;
                    default:
                        lp.leftMargin = r.left;
                        lp.topMargin = r.bottom + guide.padding;
                }
                addView(v, lp);
            }
        }

        private Rect rectOf(View v) {
            int[] at = new int[2], base = new int[2];
            v.getLocationInWindow(at);
            decor.getLocationInWindow(base);
            int left = at[0] - base[0], top = at[1] - base[1];
            return new Rect(left, top, left + v.getWidth(), top + v.getHeight());
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            for (int i = 0; i < page.highLights.size(); i++) {
                Rect r = rectOf(page.highLights.get(i));
                // Every highlight is cut out as a circle centred on its view, with a radius of
                // half its longer side, so an 80 by 40 view gets radius 40. page.shapes is never
                // read, whereas the real NewbieGuide draws each highlight in the shape passed with
                // it.
                canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), Math.max(r.width(), r.height()) / 2f, clear);
            }
            canvas.restoreToCount(save);
            super.dispatchDraw(canvas);
        }
    }
}
