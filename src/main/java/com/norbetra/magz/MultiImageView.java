/*
 * Displays one drawable, or a left/right pair drawn side by side, with ImageView-style scale types
 * and measuring; its draw pass paints each image in 128-pixel clipped squares. loadPage takes the
 * String URL from the view's tag and runs PageLoadTask. That task splits the URL on "^" into up to
 * two images and reads each from assets or over HTTP with a disk cache. On the main thread it then
 * posts a PageDisplayTask through the view's handler, which calls setImageBitmap. That path goes
 * through updateDrawable or updateDrawables, which store the combined drawableWidth and
 * drawableHeight and then call configureBounds to set bounds and drawMatrix (plus leftMatrix and
 * rightMatrix for a pair); onDraw uses whatever those fields last held.
 */
package com.norbetra.magz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

public class MultiImageView extends View {
	
	/**
	 * Values for loadState: loadPage sets LOADING, onLoadFinished sets LOADED or FAILED, and
	 * cancelLoad or a failed start sets IDLE.
	 */
	public static int STATE_IDLE = 0;
	public static int STATE_PREPARED = 1;
	public static int STATE_LOADING = 2;
	public static int STATE_LOADED = 3;
	public static int STATE_FAILED = 4;
	
	/**
	 * Mirrors the ImageView scale types; nativeInt is the position used to index SCALE_TYPES and,
	 * minus one, SCALE_TO_FIT.
	 */
	public enum ScaleType {

        MATRIX(0),

        FIT_XY(1),

        FIT_START(2),

        FIT_CENTER(3),

        FIT_END(4),

        CENTER(5),

        CENTER_CROP(6),

        CENTER_INSIDE(7);

        ScaleType(int ni) {
            nativeInt = ni;
        }
        final int nativeInt;
    }
	
	/**
	 * Ordered so that each entry's index equals its nativeInt.
	 */
	private static final ScaleType[] SCALE_TYPES = { 
		ScaleType.MATRIX,
		ScaleType.FIT_XY,
		ScaleType.FIT_START,
		ScaleType.FIT_CENTER,
		ScaleType.FIT_END,
		ScaleType.CENTER,
		ScaleType.CENTER_CROP,
		ScaleType.CENTER_INSIDE
    };
	
	/**
	 * Indexed by nativeInt - 1, so FIT_XY (1) maps to FILL, FIT_START to START, FIT_CENTER to
	 * CENTER and FIT_END to END.
	 */
	private static final Matrix.ScaleToFit[] SCALE_TO_FIT = {
		Matrix.ScaleToFit.FILL,
		Matrix.ScaleToFit.START,
		Matrix.ScaleToFit.CENTER,
		Matrix.ScaleToFit.END
	};
	
	/**
	 * Created with no Looper argument, so it posts to the looper of the thread that constructs the
	 * view; onLoadFinished sends finished pages through it.
	 */
	private final Handler handler = new Handler();
	/**
	 * Always true here; configureBounds handles the single drawable only while it is set.
	 */
	private boolean useDrawableBounds = true;
    private boolean adjustViewBounds = false;
	/**
	 * These caps apply only in onMeasure's adjustViewBounds path, through resolveAdjustedSize.
	 */
	private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    
    /**
     * The single image; leftDrawable and rightDrawable hold the two pages of a spread and are
     * treated as a pair only when both are non-null.
     */
    private Drawable imageDrawable = null;
    private Drawable leftDrawable = null;
	private Drawable rightDrawable = null;
	private ArrayList<Drawable> drawableList = new ArrayList<Drawable>();
    /**
     * When set, replaces or is merged into the view's own drawable state in onCreateDrawableState.
     */
    private int[] imageState = null;
	private boolean mergeImageState = false;
    private int imageLevel = 0;
    private ScaleType scaleType;
    /**
     * Serves both as the matrix set by callers in MATRIX mode and as the storage that
     * configureBounds overwrites for CENTER, CENTER_CROP, CENTER_INSIDE and the FIT types, so
     * getImageMatrix returns that computed transform in those modes.
     */
    private Matrix imageMatrix;
    /**
     * Null means the drawables are drawn without a transform; otherwise it is the same object as
     * imageMatrix.
     */
    private Matrix drawMatrix = null;
    /**
     * Page transforms that onDraw concatenates after drawMatrix, left first and then right.
     */
    private Matrix leftMatrix = null;
    private Matrix rightMatrix = null;
    /**
     * Scratch rectangles; onDraw also reuses srcRect as its tile clip, and configureBounds sets it
     * again before each use.
     */
    private RectF srcRect = new RectF();
    private RectF dstRect = new RectF();
    private boolean clipToBounds;
    private boolean alignBaseline = false;
    private boolean hasPage = false;
    private boolean flag = false;
    /**
     * Combined content size: for a pair it spans both pages. onMeasure sets both to -1 when there
     * is nothing to show, and onDraw skips drawing when either is 0.
     */
    private int drawableWidth;
    private int drawableHeight;
    public boolean dirty = false;
    /**
     * Read and written directly by callers and by the load task; holds one of the STATE_
     * constants.
     */
    public int loadState = STATE_IDLE;
    private int progress = 0;
	private Bitmap bitmap;
	private boolean needDecrypt = true;
	private PageLoadTask loadTask;
	private Drawable[] drawables;
	private byte[] buffer;
	private OnCompleteListener downloadListener;
	private BitmapRegionDecoder regionDecoder;
	private BitmapFactory.Options decodeOptions;
	private static Vector pool;

	public MultiImageView(Context context) {
		super(context);
		initDefaults();
	}

	public MultiImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Sets the layout defaults explicitly; setAdjustViewBounds(false) leaves the scale type from
	 * initDefaults unchanged.
	 */
	public MultiImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
        alignBaseline = false;
        setAdjustViewBounds(false);
        setMaxWidth(Integer.MAX_VALUE);
        setMaxHeight(Integer.MAX_VALUE);
        clipToBounds = false;
	}
	
	/**
	 * Runs before any other setup so imageMatrix exists when configureBounds first uses it; the
	 * starting scale type is FIT_CENTER.
	 */
	private void initDefaults() {
		imageMatrix = new Matrix();
		scaleType = ScaleType.FIT_CENTER;
	}
	
	  @Override
	protected boolean verifyDrawable(Drawable who) {
		// Only the single image is matched here; every other drawable is left to the superclass
		// check.
		return imageDrawable == who || super.verifyDrawable(who);
	}
	
	@Override
	public void invalidateDrawable(Drawable drawable) {
		// A redraw request from any of the three managed drawables repaints the whole view.
		if (drawable == imageDrawable || drawable == leftDrawable 
			|| drawable == rightDrawable) {
			invalidate();
		} else {
			super.invalidateDrawable(drawable);
		}
	}
	
	/**
	 * Turning it on forces FIT_CENTER; onMeasure then shrinks a non-EXACTLY dimension to keep the
	 * drawable's aspect ratio.
	 */
	public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
        if (adjustViewBounds) {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }
	
	 /**
	 * Set an optional maximum width for the view's drawable.
	 * 
	 * @see #setAdjustViewBounds(boolean)
	 * @see #setMaxHeight(int)
	 */
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}
	  
	  /**
	 * Set an optional maximum height for the view's drawable.
	 * 
	 * @see #setAdjustViewBounds(boolean)
	 * @see #setMaxWidth(int)
	 */
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
	  
	public Drawable getImageDrawable() {
		return imageDrawable;
	}
	
	public Drawable[] getDrawables() {
		// The pair array is returned as soon as either page is non-null, so one of its slots may
		// be null; otherwise the result is a one-element array that may hold null.
		if (leftDrawable == null && rightDrawable == null) {
			return new Drawable[] { imageDrawable };
		}
		return new Drawable[] { leftDrawable, rightDrawable };
	}
	
	public void setImageDrawable(Drawable drawable) {
		// Passing the current instance again does nothing, so no layout or redraw is requested.
		if (imageDrawable != drawable) {
			updateDrawable(drawable);
			requestLayout();
			invalidate();
		}
	}
	
	public void setImageDrawable(Drawable leftDrawable, Drawable rightDrawable) {
		// Nothing changes unless both pages are new instances; replacing only one page, with the
		// other still the same object, leaves both in place.
		if (this.leftDrawable != leftDrawable 
			&& this.rightDrawable != rightDrawable) {
			updateDrawables(leftDrawable, rightDrawable);
			requestLayout();
			invalidate();
		}
	}
	
	/**
	 * Dropping the tile array means a bitmap set here is not mixed with those from
	 * setImageBitmapArray.
	 */
	public void setImageBitmap(Bitmap bm) {
		dirty = false;
		drawables = null;
		setImageDrawable(new BitmapDrawable(getResources(), bm));
	}
	
	public void setImageBitmap(Bitmap left, Bitmap right) {
		// New BitmapDrawable objects are created on every call, so the identity check in the pair
		// setter always passes.
		setImageDrawable(new BitmapDrawable(getResources(), left), 
				new BitmapDrawable(getResources(), right));
	}
	
  /**
   * Needs at least three bitmaps, since indexes 0, 1 and 2 are read, and fewer throws. Only the
   * first becomes imageDrawable. The size it gets from updateDrawable is then replaced by the sum
   * of the first two widths and of the first and third heights. For example, three 100x200 bitmaps
   * give 200x400. No layout is requested, only a redraw.
   */
  public void setImageBitmapArray(Bitmap...bitmaps) {
	  drawables = new Drawable[bitmaps.length];
	  for (int i = 0; i < bitmaps.length; ++i) {
		  drawables[i] = new BitmapDrawable(getResources(), bitmaps[i]);
	  }
	  updateDrawable(drawables[0]);
	  drawableWidth = drawables[0].getIntrinsicWidth()
	  	+ drawables[1].getIntrinsicWidth();
	  drawableHeight = drawables[0].getIntrinsicHeight() 
		  + drawables[2].getIntrinsicHeight();
	  configureBounds();
	  invalidate();
	  dirty = false;
  }
	
	/**
	 * refreshDrawableState rebuilds the state through onCreateDrawableState and pushes it to the
	 * single drawable in drawableStateChanged.
	 */
	public void setImageState(int[] state, boolean merge) {
		imageState = state;
		mergeImageState = merge;
		if (imageDrawable != null) {
			refreshDrawableState();
			resizeFromDrawable();
		}
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// A selection change can alter a stateful drawable's size, so the stored size is checked
		// again.
		resizeFromDrawable();
	}
	  
	public void setNeedDecrypt(boolean needDecrypt) {
		this.needDecrypt = needDecrypt;
	}
	  
	/**
	 * The level is also stored, so drawables attached later by updateDrawable or updateDrawables
	 * get it too.
	 */
	public void setImageLevel(int level) {
		imageLevel = level;
		if (imageDrawable != null) {
			imageDrawable.setLevel(level);
			resizeFromDrawable();
		}
		if (leftDrawable != null && rightDrawable != null) {
			leftDrawable.setLevel(level);
			rightDrawable.setLevel(level);
			resizeFromDrawable();
		}
	}

	public void setScaleType(ScaleType scaleType) {
		// A null type is rejected here rather than failing later in configureBounds or
		// toScaleToFit.
		if (scaleType == null) {
			throw new NullPointerException();
		}
		 if (this.scaleType != scaleType) {
			 this.scaleType = scaleType;
			 // configureBounds is not called here; the new type reaches the bounds and drawMatrix
			 // on the next drawable update, or in onMeasure when the type is FIT_CENTER.
			 setWillNotCacheDrawing(this.scaleType == ScaleType.CENTER);
			 requestLayout();
			 invalidate();
		 }
	}
	  
	public ScaleType getScaleType() {
		 return scaleType;
	}
	
	public boolean isTallImage() {
		// Compares the combined content height, so a pair or tiled image counts by its full
		// height.
		return drawableHeight > 1000;
	}
	
	public Matrix getImageMatrix() {
		return imageMatrix;
	} 
	
	public void setImageMatrix(Matrix matrix) {
		// An identity matrix is treated as null, and Matrix.set(null) resets imageMatrix to
		// identity. drawMatrix is not recomputed here, so in MATRIX mode a new matrix set while
		// drawMatrix is null takes effect only at the next configureBounds.
		if (matrix != null && matrix.isIdentity()) {
			matrix = null;
		}
		 
		if (matrix == null && !imageMatrix.isIdentity() 
				 || matrix != null && !imageMatrix.equals(matrix)) {
			imageMatrix.set(matrix);
			invalidate();
		 }
	}
	
	@Override
    public int[] onCreateDrawableState(int extraSpace) {
		final int[] stateSet;
        if (imageState == null) {
            stateSet = super.onCreateDrawableState(extraSpace);
        } else {
            // Without merging, the caller's array is returned as the whole state; with merging,
            // room for its entries is reserved on top of extraSpace before they are appended.
            if (!mergeImageState) {
                stateSet = imageState;
            } else {
                stateSet = super.onCreateDrawableState(
                        imageState.length + extraSpace);
                mergeDrawableStates(stateSet, imageState);
            }
        }
        return stateSet;
    }
    
    private void updateDrawable(Drawable drawable) {
    	AppUtils.log("ZCOM", "updateDrawable");
    	// Detaching the old drawable's callback and scheduled actions keeps it from invalidating
    	// or animating this view after it is replaced.
    	if (this.imageDrawable != null) {
    		imageDrawable.setCallback(null);
    		unscheduleDrawable(imageDrawable);
    	}
    	this.imageDrawable = drawable;
    	// A null drawable leaves drawableWidth, drawableHeight and the bounds as they were;
    	// onMeasure later clears the size when no drawable remains.
    	if (drawable != null) {
    		drawable.setCallback(this);
    		if (drawable.isStateful()) {
    			drawable.setState(getDrawableState());
    		}
    		drawable.setLevel(imageLevel);
    		// Intrinsic sizes can be -1 for drawables without one; configureBounds then stretches
    		// the drawable to the content box.
    		drawableWidth = drawable.getIntrinsicWidth();
    		drawableHeight = drawable.getIntrinsicHeight();
    		configureBounds();
    	}
    }
    
    private void updateDrawables(Drawable left, Drawable right) {
    	// Both old pages are detached first, whatever is passed in, so a page never keeps calling
    	// back into the view after replacement.
    	if (this.leftDrawable != null) {
    		leftDrawable.setCallback(null);
    		unscheduleDrawable(leftDrawable);
    	}
    	if (this.rightDrawable != null) {
    		rightDrawable.setCallback(null);
    		unscheduleDrawable(rightDrawable);
    	}
    	leftDrawable = left;
    	rightDrawable = right;
    	
    	// With either page null the fields are still replaced, but nothing is attached or sized.
    	if (left != null && right != null) {
    		left.setCallback(this);
    		if (left.isStateful()) {
    			left.setState(getDrawableState());
    		}
    		left.setLevel(imageLevel);
    		right.setCallback(this);
    		if (right.isStateful()) {
    			right.setState(getDrawableState());
    		}
    		right.setLevel(imageLevel);
    		// The spread is sized as two of the wider page by the taller page: pages of 600x800
    		// and 500x900 give 1200x900, and configureBounds gives each page half of that width.
    		drawableWidth = Math.max(left.getIntrinsicWidth(), 
    				right.getIntrinsicWidth()) * 2;
    		drawableHeight = Math.max(left.getIntrinsicHeight(), 
    				right.getIntrinsicHeight());
    		configureBounds();
    	}
    }
    
    /**
     * Rechecks the intrinsic size after a state or level change and requests layout only when it
     * differs from the stored size; a negative intrinsic dimension keeps the stored value. It does
     * not call configureBounds.
     */
    private void resizeFromDrawable() {
    	Log.d("MagV", "resizeFromDrawable");
    	final Drawable drawable = imageDrawable;
    	if (drawable != null) {
    		int w = drawable.getIntrinsicWidth();
    		if (w < 0) w = drawableWidth;
    		int h = drawable.getIntrinsicHeight();
    		if (h < 0) h = drawableHeight;
    		if (w != drawableWidth || h != drawableHeight) {
    			drawableWidth = w;
    			drawableHeight = h;
    			requestLayout();
    		}
    	}
    	
    	Drawable left = leftDrawable;
    	Drawable right = rightDrawable;
    	if (left != null && right != null) {
    		// Here a pair's width is the sum of the page widths and its height comes from the left
    		// page only. Pages 600 and 500 wide, stored as 1200 by updateDrawables, therefore
    		// become 1100 and trigger a layout.
    		int w = left.getIntrinsicWidth() + right.getIntrinsicWidth();
    		if (w < 0) w = drawableWidth;
    		int h = left.getIntrinsicHeight();
    		if (h < 0) h = drawableHeight;
    		if (w != drawableWidth || h != drawableHeight) {
    			drawableWidth = w;
    			drawableHeight = h;
    			requestLayout();
    		}
    	}
    }
    
    /**
     * Valid only for nativeInt 1 to 4; configureBounds calls it just for FIT_START, FIT_CENTER and
     * FIT_END, because FIT_XY is handled without a matrix.
     */
    private static Matrix.ScaleToFit toScaleToFit(ScaleType scaleType) {
    	return SCALE_TO_FIT[scaleType.nativeInt - 1];
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	 int w;
         int h;
         boolean resizeWidth = false;
         boolean resizeHeight = false;
         float desiredAspect = 0.0f;

    	 // With no drawable the size is cleared to -1 and the view wants only its padding.
    	 if (imageDrawable == null && leftDrawable == null && rightDrawable == null) {
    		 drawableWidth = drawableHeight = -1;
    		 w = 0;
    		 h = 0;
    	 } else {
    		 w = drawableWidth;
    		 h = drawableHeight;
    		 // Clamping to 1 keeps the aspect division below from dividing by zero when the size
    		 // is unknown.
    		 if (w <= 0) w = 1;
    		 if (h <= 0) h = 1;
    		 // We are supposed to adjust view bounds to match the aspect
    		 // ratio of our drawable. See if that is possible.
    		 if (adjustViewBounds) {
                 // A dimension may only be changed to keep the aspect ratio when the parent did
                 // not fix it exactly.
                 resizeWidth = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY;
                 resizeHeight = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
                 desiredAspect = (float)w / (float)h;
             }
    	 }
    	 
    	 int pleft = getPaddingLeft();
         int pright = getPaddingRight();
         int ptop = getPaddingTop();
         int pbottom = getPaddingBottom();
         
         int widthSize;
         int heightSize;
         
    	 // Neither dimension may be adjusted: the drawable's size plus padding is raised to the
    	 // suggested minimum and resolved against the parent's spec.
    	 if (!resizeWidth && !resizeHeight) {
             // If we get here, it means we want to resolve a size based on the
             // drawable's intrinsic size.
             w += pleft + pright;
             h += ptop + pbottom;

             w = Math.max(w, getSuggestedMinimumWidth());
             h = Math.max(h, getSuggestedMinimumHeight());

             widthSize = resolveSize(w, widthMeasureSpec);
             heightSize = resolveSize(h, heightMeasureSpec);
             
         } else {
             // We may change at least one view dimension to keep the
             // drawable's aspect ratio.
             w += pleft + pright;
             h += ptop + pbottom;

             widthSize = resolveAdjustedSize(w, maxWidth, widthMeasureSpec);
             heightSize = resolveAdjustedSize(h, maxHeight, heightMeasureSpec);
             
             // Width is tried first and height only if that fails, and neither may grow past its
             // resolved size. Example, with a 400x200 drawable (aspect 2) and no padding: a width
             // of AT_MOST 1000 resolves to 400 and a height of AT_MOST 150 to 150. The aspect is
             // then 2.67, and the new width 2 * 150 = 300 fits within 400, so the view measures
             // 300x150.
             if (desiredAspect != 0.0f) {
            	 float actualAspect = (float)(widthSize - pleft - pright)/(heightSize - ptop - pbottom);
                 if (Math.abs(actualAspect - desiredAspect) > 0.0000001) {
                     boolean done = false;
                     // Try adjusting width to be proportional to height
                     if (resizeWidth) {
                         int newWidth = (int)(desiredAspect*(heightSize - ptop - pbottom)) + pleft + pright;
                         if (newWidth <= widthSize) {
                             widthSize = newWidth;
                             done = true;
                         }
                     }
                     // Try adjusting height to be proportional to width
                     if (!done && resizeHeight) {
                         int newHeight = (int)((widthSize - pleft - pright)/desiredAspect) + ptop + pbottom;
                         if (newHeight <= heightSize) {
                             heightSize = newHeight;
                         }
                     }
                 }
             }
         }
    	 
    	 setMeasuredDimension(widthSize, heightSize);
    	 
    	 // configureBounds reads getWidth and getHeight, which come from the last layout pass and
    	 // not from the size just measured; on the first measure they are 0.
    	 if (scaleType == ScaleType.FIT_CENTER) {
    		 configureBounds();
    	 }
    }
    
    private int resolveAdjustedSize(int desiredSize, int maxSize,
            int measureSpec) {
    	// Turns the drawable's desired size into a size for one dimension, capped by the view's
    	// own maximum. For example, a desired 400 with maximum 300 under AT_MOST 350 gives 300.
    	Log.d("MagV", "resolveAdjustedSize");
        int result = desiredSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize =  MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                /* Parent says we can be as big as we want. Just don't be larger
                 * than max size imposed on ourselves.
                 */
                result = Math.min(desiredSize, maxSize);
                break;
            case MeasureSpec.AT_MOST:
                // Parent says we can be as big as we want, up to specSize.
                // Don't be larger than specSize, and don't be larger than
                // the max size imposed on ourselves.
                result = Math.min(Math.min(desiredSize, specSize), maxSize);
                break;
            case MeasureSpec.EXACTLY:
                // No choice. Do what we are told.
                result = specSize;
                break;
        }
        return result;
    }
    
    /**
     * Computes the drawable bounds and the transforms that onDraw applies. Sizes come from
     * drawableWidth and drawableHeight and the box from the current view size minus padding. For a
     * pair each page gets bounds at the origin that are half the combined width: 1200x900 gives
     * two 600x900 pages.
     */
    private void configureBounds() {
    	if ((imageDrawable != null && useDrawableBounds)
    			|| (leftDrawable != null && rightDrawable != null)) {
    		int w = drawableWidth;
    		int h = drawableHeight;
    		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
    		// A dimension of unknown size (negative) counts as matching, so only the known sides
    		// must equal the content box.
    		final boolean fits = (w < 0 || viewWidth == w) && (h < 0 || viewHeight == h);
    		// With an unknown size or FIT_XY, the single drawable is stretched to the content box,
    		// or each page to half of it, and no matrix is used.
    		if (w <= 0 || h <= 0 || ScaleType.FIT_XY == scaleType) {
    			if (imageDrawable != null) {
    				imageDrawable.setBounds(0, 0, viewWidth, viewHeight);
    			}
    			if (leftDrawable != null && rightDrawable != null) {
    				leftDrawable.setBounds(0, 0, viewWidth / 2, viewHeight);
    				rightDrawable.setBounds(0, 0, viewWidth / 2, viewHeight);
    			}
    			drawMatrix = null;
    		} else {
    			if (imageDrawable != null) {
    				imageDrawable.setBounds(0, 0, w, h);
    			}
    			if (leftDrawable != null && rightDrawable != null) {
    				leftDrawable.setBounds(0, 0, w / 2, h);
    				rightDrawable.setBounds(0, 0, w / 2, h);
    			}
    			
    			// MATRIX uses the caller's matrix as it stands; an identity matrix means no
    			// transform at all.
    			if (ScaleType.MATRIX == scaleType) {
                    if (imageMatrix.isIdentity()) {
                        drawMatrix = null;
                    } else {
                    	drawMatrix = imageMatrix;
                        if (leftDrawable != null && rightDrawable != null) {
                        	// Both page matrices apply on top of drawMatrix, so the left page needs
                        	// none and the right page starts where the left page ends.
                        	leftMatrix = new Matrix();
                        	rightMatrix = new Matrix();
                        	rightMatrix.setTranslate(leftDrawable.getIntrinsicWidth(), 0);
                        }
                    }
                } else if (fits) {
                     // The bitmap fits exactly, no transform needed.
                     drawMatrix = null;
                } else if (ScaleType.CENTER == scaleType) {
                     // Center bitmap in view, no scaling.
                     drawMatrix = imageMatrix;
                     drawMatrix.setTranslate((viewWidth - w) * 0.5f, (viewHeight - h) * 0.5f);
                } else if (ScaleType.CENTER_CROP == scaleType) {
                     drawMatrix = imageMatrix;

                     float scale;
                     float dx = 0, dy = 0;

                     // Compares w/h with viewWidth/viewHeight without dividing. The wider side is scaled to fill
                     // and the overflow is centred. Example: a 200x100 image in a 100x100 box
                     // gives scale = 1 and dx = (100 − 200) / 2 = −50, so 50 px are cropped on
                     // each side.
                     if (w * viewHeight > viewWidth * h) {
                          scale = (float) viewHeight / (float) h;
                          dx = (viewWidth - w * scale) * 0.5f;
                     } else {
                          scale = (float) viewWidth / (float) w;
                          dy = (viewHeight - h * scale) * 0.5f;
                     }

                     drawMatrix.setScale(scale, scale);
                     drawMatrix.postTranslate(dx, dy);
                } else if (ScaleType.CENTER_INSIDE == scaleType) {
                     drawMatrix = imageMatrix;
                     float scale;
                     float dx;
                     float dy;
                     
                     // Images that already fit are never enlarged. Otherwise the smaller ratio is
                     // used: 1200x900 in a 600x600 box gives scale 0.5, drawn 600x450 with dx 0
                     // and dy 75.
                     if (w <= viewWidth && h <= viewHeight) {
                          scale = 1.0f;
                     } else {
                          scale = Math.min((float) viewWidth / (float) w, 
                                  (float) viewHeight / (float)h);
                     }

                     dx = (viewWidth - w * scale) * 0.5f;
                     dy = (viewHeight - h * scale) * 0.5f;

                     drawMatrix.setScale(scale, scale);
                     drawMatrix.postTranslate(dx, dy);
                    
                    if (leftDrawable != null && rightDrawable != null) {
                    	// The page matrices apply on top of drawMatrix, so the right page begins
                    	// where the scaled left page ends. Example: translateX 10, left width 600
                    	// and scale 0.5 put the right page at 310.
                    	leftMatrix = new Matrix();
                    	rightMatrix = new Matrix();
                    	rightMatrix.setTranslate(leftDrawable.getIntrinsicWidth(), 0);
                    }
                } else {
                     // Generate the required transform.
                     srcRect.set(0, 0, w, h);
                     dstRect.set(0, 0, viewWidth, viewHeight);
                     
                     drawMatrix = imageMatrix;
                     drawMatrix.setRectToRect(srcRect, dstRect, toScaleToFit(scaleType));
                     
                     if (leftDrawable != null && rightDrawable != null) {
                    	 Log.d("MagV", "configureBounds ScaleType.OTHER");
                    	 // setTranslate replaces all nine values copied in, so leftMatrix ends as
                    	 // identity and rightMatrix as a pure shift by the left page's width; both
                    	 // apply on top of drawMatrix in onDraw.
                    	 float[] values = new float[9];
                    	 drawMatrix.getValues(values);
                    	 leftMatrix = new Matrix();
                     	leftMatrix.setValues(values);
                     	leftMatrix.setTranslate(0, 0);
                     	rightMatrix = new Matrix();
                     	rightMatrix.setValues(values);
                     	rightMatrix.setTranslate(leftDrawable.getIntrinsicWidth(), 0);
                     }
                }
    		}
    	}
    }

    @Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		final Drawable imageDrawable = this.imageDrawable;
		// Only the single drawable follows state changes here; pages get the state once, when
		// updateDrawables attaches them.
		if (imageDrawable != null && imageDrawable.isStateful()) {
			imageDrawable.setState(getDrawableState());
		}
	}
    
    @Override
  protected void onDraw(Canvas canvas) {
		 super.onDraw(canvas);
		 
		 // An unmeasured or zero-sized image draws nothing; the -1 set for an empty view does not
		 // stop here, but nothing is attached to draw then.
		 if (drawableWidth == 0 || drawableHeight == 0) {
			 return;
		 }
		 
		 // With no transform and no top or left padding the drawables are drawn straight into
		 // their bounds, skipping the tiled path.
		 if (drawMatrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
			if (imageDrawable != null) {
				imageDrawable.draw(canvas);
			}
			if (leftDrawable != null && rightDrawable != null) {
				leftDrawable.draw(canvas);
				// both pages have bounds at the origin, so the right one is moved past the left
				int count = canvas.save();
				canvas.translate(leftDrawable.getBounds().right, 0);
				rightDrawable.draw(canvas);
				canvas.restoreToCount(count);
			}
		} else {
			// The count taken before saving lets restoreToCount undo the clip, padding shift and
			// matrices in one step.
			int saveCount = canvas.getSaveCount();
			canvas.save();
            
            if (clipToBounds) {
            	final int scrollX = getScrollX();
            	final int scrollY = getScrollY();
            	canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(), 
            			scrollX + getRight() - getLeft() - getPaddingRight(),
            			scrollY + getBottom() - getTop() - getPaddingBottom());
            }
            
            // After the padding shift and drawMatrix, the canvas is in drawable coordinates, so
            // the tile squares below are measured in drawable pixels.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (drawMatrix != null) {
            	canvas.concat(drawMatrix);
            }
            // draw in 128px tiles, each clipped to its own square
            if (imageDrawable != null) {
            	// The whole drawable is drawn once per 128-pixel square of its intrinsic size,
            	// each time clipped to that square; a 600x900 image takes 5 x 8 = 40 draws.
            	int clipSize = 128;
            	
            	for (int i = 0; i < imageDrawable.getIntrinsicWidth(); i += clipSize) {
            		for (int j = 0; j < imageDrawable.getIntrinsicHeight(); j += clipSize) {
            			canvas.save();
            			srcRect.left = i;
            			srcRect.top = j;
            			srcRect.right = i + clipSize;
            			srcRect.bottom = j + clipSize;
            			canvas.clipRect(srcRect);
            			imageDrawable.draw(canvas);
            			canvas.restore();
            		}
            	}
            }
            if (leftDrawable != null && rightDrawable != null) {
            	int clipSize = 128;
            	
            	// Concatenation is cumulative, so rightMatrix is applied on top of leftMatrix and
            	// drawMatrix. In the configureBounds branches that build these matrices leftMatrix
            	// is identity, so the right page lands at drawMatrix plus its own shift.
            	canvas.concat(leftMatrix);
            	for (int i = 0; i < leftDrawable.getIntrinsicWidth(); i += clipSize) {
            		for (int j = 0; j < leftDrawable.getIntrinsicHeight(); j += clipSize) {
            			canvas.save();
            			srcRect.left = i;
            			srcRect.top = j;
            			srcRect.right = i + clipSize;
            			srcRect.bottom = j + clipSize;
            			canvas.clipRect(srcRect);
            			leftDrawable.draw(canvas);
            			canvas.restore();
            		}
            	}
                                     
            	canvas.concat(rightMatrix);
            	for (int i = 0; i < rightDrawable.getIntrinsicWidth(); i += clipSize) {
            		for (int j = 0; j < rightDrawable.getIntrinsicHeight(); j += clipSize) {
            			canvas.save();
            			srcRect.left = i;
            			srcRect.top = j;
            			srcRect.right = i + clipSize;
            			srcRect.bottom = j + clipSize;
            			canvas.clipRect(srcRect);
            			rightDrawable.draw(canvas);
            			canvas.restore();
            		}
            	}
            }
			canvas.restoreToCount(saveCount);
        }
	}

	@Override
	public int getBaseline() {
		// Reports the bottom of the view as the baseline when alignBaseline is on, and -1 (no
		// baseline) otherwise.
		return alignBaseline ? getHeight() : -1;
	}
    
    /**
     * Called from the load task, both during the download on its background thread and with 100
     * when the load finishes.
     */
    private void setProgress(int progress) {
    	this.progress = progress;
    }
    
    public int getProgress() {
    	return progress;
    }
    
    /**
     * The combined content size; it is -1 by -1 after an empty measure.
     */
    public Rect getImageRect() {
    	return new Rect(0, 0, drawableWidth, drawableHeight);
    }
    
	public boolean isReady() {
		return hasPage;
	}
	
	/**
	 * Runs on the handler's thread so bitmaps loaded in the background are handed to the view from
	 * there. The first constructor targets a plain ImageView and the second this view's pair.
	 */
	private class PageDisplayTask implements Runnable {
		Bitmap bitmap;
		ImageView imageView;
		Bitmap firstBitmap;
		Bitmap secondBitmap;
		MultiImageView owner;
		
		public PageDisplayTask(Bitmap bitmap, ImageView imageView) {
			this.bitmap = bitmap;
			this.imageView = imageView;
		}
		
		public PageDisplayTask(MultiImageView owner, Bitmap firstBitmap, Bitmap secondBitmap) {
			this.firstBitmap = firstBitmap;
			this.secondBitmap = secondBitmap;
			this.owner = owner;
		}
		
		@Override
		public void run() {
			if (this.bitmap != null) {
				this.imageView.setImageBitmap(bitmap);
			}
			// Two bitmaps are shown as a spread and a first bitmap alone as a single FIT_CENTER
			// page. A second bitmap alone, from a URL such as "^b", is shown as a single page with
			// the scale type left unchanged.
			if (firstBitmap != null && secondBitmap != null) {
				owner.setImageBitmap(firstBitmap, secondBitmap);
			} else if (firstBitmap != null) {
				owner.setScaleType(ScaleType.FIT_CENTER);
				owner.setImageBitmap(firstBitmap);
				
				Log.d("MagV", "show page = " + owner.getTag());
			} else if (secondBitmap != null) {
				owner.setImageBitmap(secondBitmap);
			}
		}
	}
	
	/**
	 * Raw AsyncTask: params are a String[] holding one URL, and the result is a Boolean. bitmap
	 * and secondBitmap are written in doInBackground and read after onPostExecute.
	 */
	public class PageLoadTask extends AsyncTask {
		private static final int MAX_FILE_SIZE = 50 * 1024 * 1024;
		private static final int BUFFER_SIZE = 40 * 1024; 
		private MultiImageView view;
		private int page;
		private int errorCode = 0;
		public static final int NONE = 0;
		public volatile boolean stopped = false;
		private Bitmap bitmap;
		private Bitmap secondBitmap;
		
		public PageLoadTask(MultiImageView view, int page) {
			this.view = view;
			this.page = page;
		}
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			reportProgress((String[])values);
		}
		
		protected void reportProgress(String... args) {
			super.onProgressUpdate(args);
		}
		
		/**
		 * loadPage passes a String[] as the whole varargs array, so params has that runtime type
		 * and the cast holds.
		 */
		@Override
		protected Object doInBackground(Object[] params) {
			
			return loadImages((String[])params);
		}
		
		/**
		 * "^" joins two page URLs, and split takes a regex, hence the escape. "a^b" loads both,
		 * "^b" skips the empty first part and loads only the second, and "a^" splits to just
		 * ["a"]. With three or more parts only the first is loaded. Any requested image that comes
		 * back null makes the result false.
		 */
		protected Boolean loadImages(String... args) {
			boolean result = true;
			String url = args[0];
			if (url.indexOf("^") > -1) {
				String[] imageUrlArray = url.split("\\^");
				if (imageUrlArray[0] != null && !(imageUrlArray[0].equals(""))) {
					if (imageUrlArray[0].startsWith("file:///android_asset/")) {
						bitmap = loadAsset(imageUrlArray[0]);
					}
					else {
						bitmap = loadImage(imageUrlArray[0]);
					}
					if (bitmap == null) {
						result = false;
					}
				}
				if (imageUrlArray.length == 2) {
					if (imageUrlArray[1].startsWith("file:///android_asset/")) {
						secondBitmap = loadAsset(imageUrlArray[1]);
					} else {
						secondBitmap = loadImage(imageUrlArray[1]);
					}
					if (secondBitmap == null) {
						result = false;
					}
				}
			} else { 
				if (url.startsWith("file:///android_asset/")) {
					bitmap = loadAsset(url);
				}
				else {
					bitmap = loadImage(url);
				}
				if (bitmap == null) {
					result = false;
				}
			}
			return result;
		}
		
		/**
		 * Progress goes to 100 and the listener is called whether the load worked or not. On
		 * success the display task is only queued, so the listener runs before the bitmaps are
		 * applied.
		 */
		protected void onLoadFinished(Boolean success) {
			setProgress(100);
			if (success) {
				view.loadState = STATE_LOADED;
				handler.post(new PageDisplayTask(view, bitmap, secondBitmap));
			} else {
				view.loadState = STATE_FAILED;
				ImageViewScheduler.release(view);
			}
			
			if (downloadListener != null) {
				downloadListener.onComplete(view);
			}
		}
		
		@Override
		protected void onPostExecute(Object result) {
			onLoadFinished((Boolean) result);
		}
		
		private Bitmap loadAsset(String url) {
			Bitmap result = null;
			AssetManager as = view.getContext().getAssets();
			InputStream inputStream = null;
			try {
				inputStream = as.open(url.substring(url.lastIndexOf("/") + 1));
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int readBytes = -1;
				while ((readBytes = inputStream.read(buffer)) != -1) {
					bos.write(buffer, 0, readBytes);
				}
				inputStream.close();
				byte[] recDatas = bos.toByteArray();
				bos.close();
				result = AppUtils.decodeBitmap(recDatas, 1);

			} catch (Exception e) {
				e.printStackTrace();
			} 
			return result;
		}
		
		/**
		 * 远程下载图片
		 */
		private Bitmap loadImage(String url) {
			HttpURLConnection connection = null;
			long downloadStartTime = System.currentTimeMillis();
			File localFile = new File(AppConfig.cacheDir, String.valueOf(url.hashCode()));
			// A cached file is tried first; if it decodes to null the method falls through and
			// downloads again.
			if (localFile.exists()) {
				Bitmap result = AppUtils.loadBitmap(localFile.getAbsolutePath(), 0, 0);
				AppUtils.log("ZCOM", "load image " + localFile.getAbsolutePath() 
						+ " from local, time=" + (System.currentTimeMillis() - downloadStartTime) + " ms");
				if (result != null) {
					return result;
				} else {
					AppUtils.log("ZCOM", "bitmap is null, image " + localFile.getAbsolutePath() 
							+ " from local, time=" + (System.currentTimeMillis() - downloadStartTime) + " ms");
				}
			}
			try {
				// from remote
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.addRequestProperty("Cache-Control", "public, max-age=31536000");
				// Asks for an uncompressed body so the byte count read can be compared with
				// Content-Length below; 31536000 seconds is one year.
				connection.setRequestProperty("Accept-Encoding", "identity");
				connection.setRequestMethod("GET");
				int contentLength = connection.getContentLength();
				InputStream inputStream = connection.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[NetworkUtils.bufferSize];
				int readBytes = -1;
				while ((readBytes = inputStream.read(buffer)) != -1) {
					// Cancelling stops the read early. The partial body then fails the check
					// below and null is returned.
					if (isCancelled()) {
						break;
					}
					bos.write(buffer, 0, readBytes);
					// Without a Content-Length (-1) the progress stays where it is.
					if (contentLength > 0) {
						// Integer percent of the declared length: 30 KB read of 120 KB gives 25.
						setProgress(bos.size() * 100 / contentLength);
					}
				}
				inputStream.close();
				AppUtils.log("ZCOM", "load image take " + (System.currentTimeMillis() - downloadStartTime) + " ms");
				byte[] recDatas = bos.toByteArray();
				bos.close();
				
				// Only a complete body, one whose length equals Content-Length or, with no
				// Content-Length (-1), one read to its end without a cancel, is written to the
				// cache and decoded. Anything shorter or longer gives null.
				if (contentLength < 0 ? !isCancelled() : contentLength == recDatas.length) {
					// The bytes are cached before decoding, so the next load of the same URL reads
					// this file first.
					AppUtils.saveBytes(recDatas, localFile.getAbsolutePath());
					AppUtils.log("ZCOM", "load image " + url + " " + (recDatas.length / 1024)
							 + "Kbytes  take " + (System.currentTimeMillis() - downloadStartTime) + " ms");
				} else {
					return null;
				}
				return AppUtils.decodeBitmap(recDatas, 1);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			// Reached only after an exception.
			return null;
		}
		
		private void saveBitmap(Bitmap bmp, File destPath) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(destPath);
				// PNG is lossless, so the quality value 80 has no effect.
				bmp.compress(Bitmap.CompressFormat.PNG, 80, out);
			}catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (out != null) 
					try {
						out.close();
					} catch (Exception e) {
						
					}
			}
		}
	}
	
	/**
	 * Called from onLoadFinished on both success and failure; a cancelled task skips
	 * onPostExecute, so it is not called then.
	 */
	public void setOnDownloadCompleteListener(OnCompleteListener listener) {
		this.downloadListener = listener;
	}
	
	/**
	 * The URL comes from the view's tag. A tag that is not a String throws ClassCastException
	 * here, which the catch turns into STATE_IDLE.
	 */
	@SuppressLint("NewApi")
	public void loadPage(int page) {
		loadState = STATE_LOADING;
		try {
			progress = 0;
			AppUtils.log("ZCOM", "load page url = " + this.getTag());
			
			loadTask = new PageLoadTask(this, page);
			// From Honeycomb on, plain execute runs tasks one after another, so the thread pool is
			// named to let several pages load at once.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		    	loadTask.execute(new String[] { (String) this.getTag() });
		    } else {
		    	loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { (String) this.getTag() });
		    }
		} catch (Exception e) {
			loadState = STATE_IDLE;
			loadTask = null;
			e.printStackTrace();
		}
	}
	
	/**
	 * cancel(true) interrupts the worker, and the read loop in loadImage also checks isCancelled.
	 * A cancelled task does not run onPostExecute, so the state stays IDLE and the listener is not
	 * called.
	 */
	public void cancelLoad() {
		if (loadTask != null) {
			loadTask.cancel(true);	
			loadTask = null;
		} 
		loadState = STATE_IDLE;
	}

}
