/*
 * Handles the cover image's show animation in the reader. On start it makes coverView visible. On
 * end it puts the cover drawable into the pager child that stands for the current page, shows the
 * pager, and sizes and positions coverView. It then posts an AnimationWaiter, which waits for that
 * page to load and then hides the cover or starts fadeAnimation on it. rect supplies the cover
 * width used in landscape.
 */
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
        int rightViewPos = 0;
        
        // Only book type "R" uses the last pager child; all other types use child 0.
        if (this.reader.bookType.equals("R")) {
            rightViewPos = this.reader.pager.getChildCount() - 1;
        } 

        final MultiImageView rightView = (MultiImageView) this.reader.pager.getChildAt(rightViewPos);

        // Portrait shows one page, so the cover alone fills the child.
        if (ImageOnlineReader2.orientation == Configuration.ORIENTATION_PORTRAIT) {
            rightView.setImageDrawable(this.reader.coverView.getDrawable());
        }
        else {
            final Drawable overlay = this.reader.coverView.getDrawable();
            // In landscape a blank ALPHA_8 bitmap of the cover's intrinsic size fills the other
            // half of the two-page spread. With "L" the cover takes the first slot, otherwise the
            // second.
            final Bitmap blankBitmap = Bitmap.createBitmap(overlay.getIntrinsicWidth(), overlay.getIntrinsicHeight(),
                    Bitmap.Config.ALPHA_8);
            final Drawable blank = new BitmapDrawable(this.reader.getResources(), blankBitmap);

            if (this.reader.bookType.equals("L")) {
                rightView.setImageDrawable(overlay, blank);
            } else {
                rightView.setImageDrawable(blank, overlay);
            }
        }

        this.reader.pager.setVisibility(View.VISIBLE);
        
        // The cover fills the parent in portrait. In landscape it is rect's width, with its left
        // margin set to pagerWidth/2 minus that width so its right edge meets the centre. For
        // example, pagerWidth 1280 and width 500 give margin 140, spanning x 140 to 640. For "R"
        // the margin is pagerWidth/2 instead, so the cover starts at the centre.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.reader.coverView.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.FILL_PARENT;
        params.width = RelativeLayout.LayoutParams.FILL_PARENT;

        if (ImageOnlineReader2.orientation != Configuration.ORIENTATION_PORTRAIT) {
            params.width = this.rect.right - this.rect.left;
            params.setMargins(this.reader.pagerWidth / 2 - params.width, 0, 0, 0);
            
            if (this.reader.bookType.equals("R")) {
                params.setMargins(this.reader.pagerWidth / 2, 0, 0, 0);
            }
        }

        this.reader.coverView.setLayoutParams(params);
        this.reader.coverView.clearAnimation();
        // Posting defers the first load check until after this callback returns.
        new Handler().post(new AnimationWaiter(this));
    }
}
