package com.norbetra.magz;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Finishes the page-turn overlay: hands the overlay image to the pager's edge page, resizes the
 * overlay, then waits for the page to load.
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final ImageOnlineReader2      reader;
    final Rect            rect;
    final AlphaAnimation  fadeAnimation;

    ShowAnimationListener(final ImageOnlineReader2 reader, final Rect rect, final AlphaAnimation fadeAnim) {
        this.reader = reader;
        this.rect = rect;
        this.fadeAnimation = fadeAnim;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        AppUtils.log(AppConfig.LOG_TAG, "showAnimation start");
        this.reader.coverView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Book type "R" uses the last child of the pager; any other type uses the first.
        int rightViewPos = 0;
        
        if (this.reader.bookType.equals("R")) {
            rightViewPos = this.reader.pager.getChildCount() - 1;
        } 

        final MultiImageView rightView = (MultiImageView) this.reader.pager.getChildAt(rightViewPos);

        // In portrait the page shows the overlay image alone. In landscape it is paired with a
        // blank ALPHA_8 bitmap of the same size.
        if (ImageOnlineReader2.orientation == Configuration.ORIENTATION_PORTRAIT) {
            rightView.setImageDrawable(this.reader.coverView.getDrawable());
        }
        else {
            final Drawable d = this.reader.coverView.getDrawable();
            final Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
                    Bitmap.Config.ALPHA_8);
            final Drawable n = new BitmapDrawable(this.reader.getResources(), b);

            // For "L" the overlay image is the first argument and the blank the second; otherwise
            // they are swapped.
            if (this.reader.bookType.equals("L")) {
                rightView.setImageDrawable(d, n);
            } else {
                rightView.setImageDrawable(n, d);
            }
        }

        this.reader.pager.setVisibility(View.VISIBLE);
        
        final RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) this.reader.coverView.getLayoutParams();
        p.height = RelativeLayout.LayoutParams.FILL_PARENT;
        p.width = RelativeLayout.LayoutParams.FILL_PARENT;

        // In landscape the overlay narrows to the rect's width and sits left of the pager centre,
        // or right of it for "R". E.g. pagerWidth 1280 and width 500 give a left margin of 140, or
        // 640 for "R".
        if (ImageOnlineReader2.orientation != Configuration.ORIENTATION_PORTRAIT) {
            p.width = this.rect.right - this.rect.left;
            p.setMargins(this.reader.pagerWidth / 2 - p.width, 0, 0, 0);
            
            if (this.reader.bookType.equals("R")) {
                p.setMargins(this.reader.pagerWidth / 2, 0, 0, 0);
            }
        }

        this.reader.coverView.setLayoutParams(p);
        this.reader.coverView.clearAnimation();
        // Checks for the page load in a later message rather than inside this callback.
        new Handler().post(new AnimationWaiter(this));
    }
}
