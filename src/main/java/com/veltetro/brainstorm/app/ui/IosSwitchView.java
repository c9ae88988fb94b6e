/*
 * Draws a two-state toggle as a rounded track with a sliding round knob, and animates the track
 * fill and the knob frame by frame. A tap on a settled switch moves it into a transient released
 * state and calls the state listener. The default listener then calls animateOpened, which sets
 * the progress counters to 1 and moves to the final state. onSizeChanged precomputes all geometry
 * and the track path, and onDraw draws only when that layout succeeded. Each onDraw lowers both
 * progress values by one step and invalidates again until both reach 0; only the opened flag
 * survives through SavedState.
 */
package com.veltetro.brainstorm.app.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.veltetro.brainstorm.R;

/**
 * IOS风格开关
 *
 */

public class IosSwitchView extends View {
    // 默认颜色
    private final int defaultColorPrimary = 0xFF4CD964;
    private final int defaultColorSecondary = 0xFF4CD964;
    // 视图外观比例
    private final float heightRatio = 0.68f;
    /**
     * Amount taken off colorProgress and moveProgress on every draw, so a value of 1 runs down in
     * about ten frames.
     */
    private final float stepRatio = 0.1f;

    /**
     * With factor 2 this maps x to x to the fourth power, e.g. 0.5 becomes 0.0625, so as progress
     * counts down from 1 the motion is fast at first and eases into its end.
     */
    private final AccelerateInterpolator interpolator;
    private final Paint paint;
    /**
     * Stadium outline of the track, built once per size change and drawn twice per frame: once
     * filled with the track color and once, scaled, as the white overlay.
     */
    private final Path trackPath;
    /**
     * Rebuilt every frame by buildThumbPath, because its width depends on the current animation
     * bias.
     */
    private final Path thumbPath;
    /**
     * Scratch rectangle whose left and right edges buildThumbPath overwrites before each arc.
     */
    private final RectF thumbRect;

    private int onColor;
    private int borderColor;
    private boolean shadowEnabled;
    /**
     * Changes only when a final ON or OFF state is set; the released states leave it as it was.
     */
    private boolean opened;

    private View.OnClickListener clickListener;
    /**
     * False until onSizeChanged finds room inside the padding; onDraw draws nothing while it is
     * false.
     */
    private boolean hasLayout = false;
    private int viewWidth;
    private int viewHeight;
    private int contentLeft;
    private int contentRight;
    private int contentTop;
    private int contentBottom;

    private float trackLeft;
    private float trackRight;
    private float trackTop;
    private float trackBottom;
    private float trackWidth;
    private float trackHeight;
    private float centerX;
    private float centerY;
    private float shadowScale;

    private float thumbRight;
    private float thumbMinX;
    private float thumbMaxX;
    private float thumbStartX;
    /**
     * Knob position one shadowOffset left of the right end, used while the knob stretches toward
     * the middle after a release from ON.
     */
    private float thumbMidX;
    /**
     * Counterpart one shadowOffset right of the start position.
     */
    private float thumbMidLeft;
    private float thumbTop;
    private float thumbBottom;
    private float knobSize;
    private float knobRadius;
    private float shadowOffset;
    private float borderWidth;

    private RadialGradient shadowGradient;
    // 小球内侧对齐主体背景板的偏移量
    private float inset;

    /**
     * Counts from 1 down to 0 during a track-color change; 0 means the color has settled.
     */
    private float colorProgress;
    /**
     * Counts from 1 down to 0 while the knob moves or stretches; 0 means it rests.
     */
    private float moveProgress;

    /**
     * computeThumbOffset switches on state minus lastState, so these values must keep the six
     * transition differences (-3, -2, -1, 1, 2, 3) distinct from each other and from 0.
     */
    private static final int STATE_ON = 4;
    private static final int STATE_OFF = 1;
    private static final int STATE_RELEASED_ON = 3;
    private static final int STATE_RELEASED_OFF = 2;

    private int state;
    private int lastState;

    /**
     * Called on release; the default one completes the toggle with animateOpened, so a replacement
     * must call animateOpened or setOpened itself or the switch stays in a released state.
     */
    private StateChangedListener stateListener;

    public interface StateChangedListener {
        void onOpened(IosSwitchView view);

        void onClosed(IosSwitchView view);
    }

    public IosSwitchView(Context context) {
        this(context, null);
    }

    @TargetApi(11)
    public IosSwitchView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        this.interpolator = new AccelerateInterpolator(2);
        this.paint = new Paint();
        this.trackPath = new Path();
        this.thumbPath = new Path();
        this.thumbRect = new RectF();
        this.hasLayout = false;
        this.stateListener = new StateChangedListener() {
            @Override
            public void onOpened(IosSwitchView view) {
                animateOpened(true);
            }

            @Override
            public void onClosed(IosSwitchView view) {
                animateOpened(false);
            }
        };

        // 使用软件绘制层
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Indices 2 and 3 give the fill and border colors, 0 the shadow flag and 1 the initial
        // opened state.
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.iosswitchview);
        this.onColor = type.getColor(2, defaultColorPrimary);
        this.borderColor = type.getColor(3, defaultColorSecondary);
        this.shadowEnabled = type.getBoolean(0, true);
        this.opened = type.getBoolean(1, false);
        this.state = this.opened ? STATE_ON : STATE_OFF;
        this.lastState = this.state;
        type.recycle();

        // Theme colors are tried only when both colors still equal the built-in default, which
        // also holds when a layout sets that same value explicitly; a resolved value of 0 keeps
        // the default.
        if ((this.onColor == defaultColorPrimary) && (this.borderColor == defaultColorSecondary)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // 尝试自动从SDK21主题里获取色值
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
                    if (typedValue.data != 0) {
                        this.onColor = typedValue.data;
                    }
                    TypedValue typedValue2 = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, typedValue2, true);
                    if (typedValue2.data != 0) {
                        this.borderColor = typedValue2.data;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Being clickable routes taps into the custom branch of onTouchEvent; when clickable is
        // cleared, every event goes to the default View handling.
        setClickable(true);
    }

    public void setShadow(boolean shadow) {
        this.shadowEnabled = shadow;
        invalidate();
    }

    public void setOpened(boolean opened) {
        // Neither progress counter is touched, so with no animation running the next draw places
        // the knob and fill straight at their end positions.
        final int state = opened ? STATE_ON : STATE_OFF;
        if (state != this.state) {
            setState(state);
        }
    }

    public void animateOpened(boolean opened) {
        final int state = opened ? STATE_ON : STATE_OFF;
        if (state != this.state) {
            // The color animation restarts only when coming from the opposite side, settled or
            // released; the knob animation always restarts.
            if (((state == STATE_ON) && ((this.state == STATE_OFF) || (this.state == STATE_RELEASED_OFF))) || ((state == STATE_OFF) && ((this.state == STATE_ON) || (this.state == STATE_RELEASED_ON)))) {
                this.colorProgress = 1;
            }
            this.moveProgress = 1;
            setState(state);
        }
    }

    private void setState(int state) {
        // The released states never change opened, so it tracks the last final state.
        if (!this.opened && (state == STATE_ON)) {
            this.opened = true;
        } else if (this.opened && (state == STATE_OFF)) {
            this.opened = false;
        }

        // The previous state is kept because computeThumbOffset needs the transition, not just the
        // target.
        this.lastState = this.state;
        this.state = state;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);

        int resultWidth = specWidth;
        int resultHeight = specHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            // Without an exact width the body is 56dp plus padding, e.g. 112 px at density 2,
            // capped by the parent's limit under AT_MOST.
            resultWidth = (int) (getResources().getDisplayMetrics().density * 56 + 0.5f);
            resultWidth += getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                resultWidth = Math.min(resultWidth, specWidth);
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // Height derives from the width, which already includes horizontal padding, then adds
            // vertical padding: 112 px gives 76 px before padding.
            resultHeight = (int) (resultWidth * heightRatio);
            resultHeight += getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                resultHeight = Math.min(resultHeight, specHeight);
            }
        }
        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // Padding that uses up all the width or height leaves hasLayout false and skips every size
        // computation.
        this.hasLayout = viewWidth > getPaddingLeft() + getPaddingRight() && (viewHeight > getPaddingTop() + getPaddingBottom());

        if (hasLayout) {
            int contentWidth = this.viewWidth - getPaddingLeft() - getPaddingRight();
            int contentHeight = this.viewHeight - getPaddingTop() - getPaddingBottom();

            // Fits the largest box of ratio 1:0.68 into the content area and centers it along the
            // spare axis; for a 200x100 area, 200*0.68 = 136 is not less than 100, so the box is
            // 147 wide and 26 px of margin goes on each side.
            if (contentWidth * heightRatio < contentHeight) {
                this.contentLeft = getPaddingLeft();
                this.contentRight = this.viewWidth - getPaddingRight();
                this.contentTop = (int) (contentHeight - contentWidth * heightRatio) / 2 + getPaddingTop();
                this.contentBottom = getHeight() - getPaddingBottom() - (int) (contentHeight - contentWidth * heightRatio) / 2;
            } else {
                this.contentLeft = (int) (contentWidth - contentHeight / heightRatio) / 2 + getPaddingLeft();
                this.contentRight = getWidth() - getPaddingRight() - (int) (contentWidth - contentHeight / heightRatio) / 2;
                this.contentTop = getPaddingTop();
                this.contentBottom = getHeight() - getPaddingBottom();
            }

            // For a 100 px tall box the inset is 9, leaving an 82 px track from top+9 to bottom-9;
            // the same inset later shifts the shadow down.
            this.inset = (int) ((this.contentBottom - this.contentTop) * 0.09f);
            this.trackLeft = contentLeft;
            this.trackTop = contentTop + this.inset;
            this.trackRight = contentRight;
            this.trackBottom = contentBottom - this.inset;
            this.trackWidth = this.trackRight - this.trackLeft;
            this.trackHeight = this.trackBottom - this.trackTop;
            this.centerX = (trackRight + trackLeft) / 2f;
            this.centerY = (trackBottom + trackTop) / 2f;

            this.thumbMinX = this.trackLeft;
            this.thumbTop = this.trackTop;
            this.thumbBottom = this.trackBottom;
            // The knob is as tall as the track, so its travel runs from trackLeft to trackRight
            // minus one knob width.
            this.knobSize = this.trackBottom - this.trackTop;
            this.thumbRight = this.trackLeft + knobSize;
            this.thumbStartX = this.trackLeft;
            this.thumbMaxX = this.trackRight - knobSize;

            // With knobSize 82 this gives knobRadius 38.95, shadowOffset 7.79, borderWidth 4.1 and
            // shadowScale 1 - 4.1/82 = 0.95.
            this.knobRadius = knobSize / 2 * 0.95f;
            this.shadowOffset = knobRadius * 0.2f;
            this.borderWidth = (knobSize / 2 - knobRadius) * 2;
            this.thumbMidX = thumbMaxX - shadowOffset;
            this.thumbMidLeft = thumbStartX + shadowOffset;
            this.shadowScale = 1f - borderWidth / trackHeight;
            this.trackPath.reset();
            RectF track = new RectF();
            track.top = trackTop;
            track.bottom = trackBottom;
            track.left = trackLeft;
            track.right = trackLeft + trackHeight;
            // Left half-circle swept from the bottom through the left to the top, then the right
            // half from the top through the right to the bottom; arcTo adds the straight edges and
            // close joins the ends.
            trackPath.arcTo(track, 90, 180);
            track.left = trackRight - trackHeight;
            track.right = trackRight;
            trackPath.arcTo(track, 270, 180);
            trackPath.close();

            this.thumbRect.left = thumbMinX;
            this.thumbRect.right = thumbRight;
            this.thumbRect.top = thumbTop + borderWidth / 2;
            this.thumbRect.bottom = thumbBottom - borderWidth / 2;

            float thumbCenterX = (thumbRight + thumbMinX) / 2;
            float thumbCenterY = (thumbBottom + thumbTop) / 2;
            // Black fading to transparent over knobRadius around the knob's resting center;
            // onDraw's translation carries it along with the knob.
            this.shadowGradient = new RadialGradient(thumbCenterX, thumbCenterY, knobRadius, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        }
    }

    /**
     * 移动状态，小球有一个凹陷的区域
     **/
    private void buildThumbPath(float biasX) {
        // The left half-circle stays put while the right half-circle moves right by shadowOffset
        // times biasX, so a bias from 0 to 1 stretches the round knob into a pill up to
        // shadowOffset wider.
        this.thumbPath.reset();

        this.thumbRect.left = thumbMinX + borderWidth / 2;
        this.thumbRect.right = thumbRight - borderWidth / 2;
        this.thumbPath.arcTo(thumbRect, 90, 180);

        this.thumbRect.left = thumbMinX + shadowOffset * biasX + borderWidth / 2;
        this.thumbRect.right = thumbRight + shadowOffset * biasX - borderWidth / 2;
        this.thumbPath.arcTo(thumbRect, 270, 180);

        this.thumbPath.close();
    }

    /**
     * 小球位移偏差量
     **/
    private float computeThumbOffset(float moveProgress) {
        float offset = 0;

        // Picks the start and end of the knob's path from the transition; e.g. after a tap from
        // OFF the change RELEASED_OFF to ON gives 2, and as moveProgress falls from 1 to 0 the
        // offset runs from thumbStartX to thumbMaxX, with the default case pinning a settled knob
        // to either end.
        switch (state - lastState) {
            case (STATE_OFF - STATE_ON): {
                offset = thumbStartX + (thumbMaxX - thumbStartX) * moveProgress;
                break;
            }
            case (STATE_OFF - STATE_RELEASED_ON): {
                if (state == STATE_OFF) {
                    offset = thumbStartX + (thumbMidX - thumbStartX) * moveProgress;
                } else if (state == STATE_RELEASED_OFF) {
                    offset = thumbMidLeft + (thumbMaxX - thumbMidLeft) * moveProgress;
                }
                break;
            }
            case (STATE_RELEASED_ON - STATE_ON): {
                if (state == STATE_RELEASED_ON) {
                    offset = thumbMidX + (thumbMaxX - thumbMidX) * moveProgress;
                } else if (state == STATE_OFF) {
                    offset = thumbStartX;
                }
                break;
            }
            case (STATE_RELEASED_OFF - STATE_OFF): {
                if (state == STATE_RELEASED_OFF) {
                    offset = thumbStartX;
                } else if (state == STATE_ON) {
                    offset = thumbMaxX - (thumbMaxX - thumbMidX) * moveProgress;
                }
                break;
            }
            case (STATE_ON - STATE_RELEASED_OFF): {
                if (state == STATE_ON) {
                    offset = thumbMaxX - (thumbMaxX - thumbStartX) * moveProgress;
                } else if (state == STATE_ON) {
                    offset = thumbMidX - (thumbMidX - thumbStartX) * moveProgress;
                }
                break;
            }
            case (STATE_ON - STATE_OFF): {
                offset = thumbMaxX - (thumbMaxX - thumbStartX) * moveProgress;
                break;
            }
            default: {
                if (state == STATE_OFF) {
                    offset = thumbStartX;
                } else if (state == STATE_ON) {
                    offset = thumbMaxX;
                }
                break;
            }
        }

        // The thumb path is built at trackLeft, which equals thumbStartX, so the caller needs the
        // offset from there as a translation.
        return offset - thumbStartX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasLayout) {
            // RELEASED_ON still counts as opened, so the track stays colored until the final OFF
            // state is set.
            boolean opened = (state == STATE_ON) || (state == STATE_RELEASED_ON);
            this.paint.setAntiAlias(true);
            // 绘制轨道
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(opened ? onColor : 0xFFE3E3E3);
            canvas.drawPath(trackPath, this.paint);
            // 轨道恢复色动画
            this.colorProgress = this.colorProgress - stepRatio > 0 ? this.colorProgress - stepRatio : 0;
            this.moveProgress = this.moveProgress - stepRatio > 0 ? this.moveProgress - stepRatio : 0;
            // 加速度
            final float cProgress = interpolator.getInterpolation(colorProgress);
            final float mProgress = interpolator.getInterpolation(moveProgress);
            // 小球吸附缩放
            final float scale = ((opened ? cProgress : 1 - cProgress)) * shadowScale;
            // 小球吸附位移
            final float offset = (opened ? 1 - cProgress : cProgress) * (trackRight - centerX - knobRadius);
            // 绘制对齐轨道的小球
            canvas.save();
            // The white overlay hides the colored fill: settled off it is scaled by shadowScale
            // around the center, leaving a thin border visible; settled on its scale is 0, and
            // during a change its pivot slides toward the right knob position while it grows or
            // shrinks.
            canvas.scale(scale, scale, offset + centerX, centerY);
            this.paint.setColor(Color.WHITE);
            canvas.drawPath(trackPath, this.paint);
            canvas.restore();
            // 绘制小球
            canvas.save();
            // The shadow is drawn first at the knob's horizontal offset and moved down by inset to
            // sit below the knob.
            canvas.translate(computeThumbOffset(mProgress), inset);

            final boolean isReleased = (state == STATE_RELEASED_ON) || (state == STATE_RELEASED_OFF);

            // Released states grow the stretch from 0 to 1 as moveProgress runs down; other states
            // shrink it back to 0.
            buildThumbPath(isReleased ? (1 - mProgress) : mProgress);

            // 阴影渐变
            if (shadowEnabled) {
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(0xFF333333);
                this.paint.setShader(shadowGradient);
                canvas.drawPath(thumbPath, this.paint);
                this.paint.setShader(null);
            }
            // 小球内容缩放
            canvas.translate(0, -inset);
            // Undoes the shadow's downward shift, then shrinks the knob body by 2% about the point
            // (knobSize/2, knobSize/2) so the shadow shows around it.
            canvas.scale(0.98f, 0.98f, knobSize / 2, knobSize / 2);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(Color.WHITE);
            canvas.drawPath(thumbPath, this.paint);
            // 小球描边
            this.paint.setStyle(Paint.Style.STROKE);
            // The outline is half of borderWidth, e.g. 2.05 px for knobSize 82.
            this.paint.setStrokeWidth(borderWidth * 0.5f);
            this.paint.setColor(opened ? borderColor : 0xFFBFBFBF);
            canvas.drawPath(thumbPath, this.paint);
            canvas.restore();
            // The one Paint is shared by every step above, so it is reset here and set up again at
            // the start of each draw.
            this.paint.reset();
            // 是否需要继续动画
            if ((this.colorProgress > 0) || (this.moveProgress > 0)) {
                // This self-invalidation is what drives the animation; it stops once both counters
                // reach 0.
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;

        if (!isClickable()) {
            result = super.onTouchEvent(event);
        } else {
            // 不响应部分状态TOUCH事件
            boolean coloring = (state == STATE_ON) || (state == STATE_OFF);
            // True when at least one of the two progress values has reached 0; together with a
            // settled state this gates the custom tap handling.
            boolean moving = (colorProgress) * (moveProgress) == 0;

            if (coloring && moving) {
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN): {
                        // DOWN is consumed here and never reaches the default View handling.
                        return result;
                    }
                    case (MotionEvent.ACTION_CANCEL): {
                        break;
                    }
                    case (MotionEvent.ACTION_MOVE): {
                        break;
                    }
                    case (MotionEvent.ACTION_UP): {
                        this.lastState = state;
                        this.moveProgress = 1;
                        // OFF goes to RELEASED_OFF and fires onOpened; ON goes to RELEASED_ON and
                        // fires onClosed, whose default handler then animates to the final state.
                        if (state == STATE_OFF) {
                            setState(STATE_RELEASED_OFF);
                            stateListener.onOpened(this);
                        } else if (state == STATE_ON) {
                            setState(STATE_RELEASED_ON);
                            stateListener.onClosed(this);
                        }
                        // 触发事件
                        if (clickListener != null) {
                            // The click listener is also registered with View in
                            // setOnClickListener, and this field keeps a copy for calling here on
                            // release.
                            clickListener.onClick(this);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            result = super.onTouchEvent(event);
        }

        return result;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        this.clickListener = listener;
    }

    public void setOnStateChangedListener(StateChangedListener listener) {
        if (listener == null) {
            // Rejected because onTouchEvent calls the listener without a null check.
            throw new IllegalArgumentException("empty listener");
        }
        this.stateListener = listener;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);
        ss.opened = this.opened;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.opened = ss.opened;
        // Only opened is restored; the switch lands in its settled state without animation.
        this.state = this.opened ? STATE_ON : STATE_OFF;
        invalidate();
    }

    @SuppressLint("ParcelCreator")
    static final class SavedState extends BaseSavedState {
        private boolean opened;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel source) {
            super(source);
            // The flag travels as an int, 1 for opened and 0 otherwise, matching writeToParcel.
            this.opened = 1 == source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.opened ? 1 : 0);
        }

        @SuppressWarnings("Convert2Diamond")
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
