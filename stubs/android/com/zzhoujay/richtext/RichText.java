// Stand-in for RichText (com.zzhoujay.richtext.RichText): renders the HTML with Html.fromHtml into the TextView,
// loads <img> pictures with Glide (a grey box until loaded), and sends link taps to urlClick (the link opens
// normally when it returns false) and picture taps to imageClick with all picture URLs and the tapped index.
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.util.ArrayList;
import java.util.List;

public class RichText {
    private final String html;
    private OnUrlClickListener urlClickListener;
    private OnImageClickListener imageClickListener;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public RichText urlClick(OnUrlClickListener listener) {
        urlClickListener = listener;
        return this;
    }

    public RichText imageClick(OnImageClickListener listener) {
        imageClickListener = listener;
        return this;
    }

    public RichText into(final TextView textView) {
        Html.ImageGetter getter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                final Holder holder = new Holder(textView.getResources().getDisplayMetrics().widthPixels);
                Glide.with(textView.getContext()).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                        holder.set(new BitmapDrawable(textView.getResources(), bitmap));
                        textView.setText(textView.getText());
                    }
                });
                return holder;
            }
        };
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, getter, null));
        final List<String> images = new ArrayList<>();
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            final int index = images.size();
            images.add(span.getSource());
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (imageClickListener != null) imageClickListener.imageClicked(images, index);
                }
            }, text.getSpanStart(span), text.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span), end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (urlClickListener == null || !urlClickListener.urlClicked(span.getURL())) span.onClick(widget);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /** The picture's place in the text: a grey box until Glide delivers it, then the picture at the text width. */
    private static class Holder extends Drawable {
        private final int maxWidth;
        private Drawable inner = new ColorDrawable(Color.LTGRAY);

        Holder(int maxWidth) {
            this.maxWidth = maxWidth;
            setBounds(0, 0, maxWidth, maxWidth / 2);
            inner.setBounds(getBounds());
        }

        void set(Drawable d) {
            int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
            if (w > maxWidth || w <= 0) {
                h = w <= 0 ? maxWidth / 2 : h * maxWidth / w;
                w = maxWidth;
            }
            inner = d;
            setBounds(0, 0, w, h);
            inner.setBounds(0, 0, w, h);
        }

        @Override
        public void draw(Canvas canvas) {
            inner.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
