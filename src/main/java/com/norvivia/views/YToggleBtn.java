/*
 * Builds a switch-like compound view from an inflated layout, using a ToggleButton as the track
 * that carries the on/off text and a Button as the sliding thumb. The attribute constructor reads
 * the styled attributes into fields, then init applies them to the children and wires the
 * listeners. A thumb click flips the ToggleButton. Its checked-change callback updates the checked
 * field, re-anchors the thumb, animates it across with a TranslateAnimation and forwards the event
 * to the optional external listener. The setters write both the field and the child views, so they
 * rely on the children having been inflated first.
 */
package com.norvivia.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.norvivia.R;
import com.norvivia.annotation.YKeep;

@YKeep
public class YToggleBtn extends LinearLayout {

    /**
     * Length in milliseconds of the thumb slide; it is read only when the next animation is built.
     */
    private int duration = 100;
    /**
     * Field initializers run after the superclass constructor, so getResources already works here.
     * These resource sizes are the values the context-only constructor keeps, while the attribute
     * constructor overwrites them.
     */
    private int toggleWidth = (int) getResources().getDimension(R.dimen.width);
    private int toggleHeight = (int) getResources().getDimension(R.dimen.height);
    private int textPadding = (int) getResources().getDimension(R.dimen.padding);

    private String textOn;
    private String textOff;
    /**
     * Opaque black in ARGB. No attribute sets it; only setTextColor changes it.
     */
    private int textColor = Color.BLACK;
    /**
     * Mirrors the ToggleButton state and is kept in step by the checked-change callback and
     * setChecked.
     */
    private boolean checked = true;

    private int toggleImageSelector = R.drawable.togglebutton_selector;
    private int thumbOnImage = R.drawable.progress_thumb_pressed;
    private int thumbOffImage = R.drawable.progress_thumb_off;

    private Context thisContext;
    private CompoundButton.OnCheckedChangeListener listener;
    /**
     * The field starts true and is cleared only after init, so init runs exactly once per
     * instance.
     */
    private boolean firstOpen = true;

    private ToggleButton btn_backgroud;
    private Button btn_thumb;
    private TranslateAnimation translateAnimation;
    /**
     * This is the thumb's own params object, mutated in place by showOn and showOff and
     * handed back to the thumb so the new rules take effect.
     */
    private RelativeLayout.LayoutParams layoutParams;

    public YToggleBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.thisContext = context;

        // obtain the all of attrs
        TypedArray typedArray = thisContext.obtainStyledAttributes(attrs, R.styleable.YToggleBtnAttr);
        // Each read falls back to the same default as its field initializer when the attribute is
        // absent.
        duration = typedArray.getInteger(R.styleable.YToggleBtnAttr_duration, 100);
        toggleWidth = (int) typedArray.getDimension(R.styleable.YToggleBtnAttr_toggleWidth,
                getResources().getDimension(R.dimen.width));
        toggleHeight = (int) typedArray.getDimension(R.styleable.YToggleBtnAttr_toggleHeight,
                getResources().getDimension(R.dimen.height));
        textPadding = (int) typedArray.getDimension(R.styleable.YToggleBtnAttr_textPadding,
                getResources().getDimension(R.dimen.padding));
        textOn = typedArray.getString(R.styleable.YToggleBtnAttr_textOn);
        textOff = typedArray.getString(R.styleable.YToggleBtnAttr_textOff);
        checked = typedArray.getBoolean(R.styleable.YToggleBtnAttr_checked, true);
        toggleImageSelector = typedArray.getResourceId(R.styleable.YToggleBtnAttr_toggleImageSelector,
                R.drawable.togglebutton_selector);
        thumbOnImage = typedArray.getResourceId(R.styleable.YToggleBtnAttr_thumbOnImage,
                R.drawable.progress_thumb_pressed);
        thumbOffImage = typedArray.getResourceId(R.styleable.YToggleBtnAttr_thumbOffImage,
                R.drawable.progress_thumb_off);

        // you must recycle the typedArray resource
        typedArray.recycle();

        // Here firstOpen is always true, so init runs on every attribute-based construction.
        if (firstOpen) {
            init(thisContext);
            firstOpen = false;
        }
    }

    public YToggleBtn(Context context) {
        super(context);
        this.thisContext = context;
        // No attributes here: init applies the field defaults and wires the listeners.
        init(thisContext);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        // obtain the togglebutton_layout
        View view = inflateContent(context);

        // 设置UI的显示和效果
        if (textOn == null || textOn.length() <= 0) {
            // Missing or empty texts fall back to fixed labels, so the track always has text for
            // both states.
            textOn = "默认开";
        }
        if (textOff == null || textOff.length() <= 0) {
            textOff = "默认关";
        }

        btn_backgroud.setTextColor(textColor);
        btn_backgroud.setTextOn(textOn);
        btn_backgroud.setTextOff(textOff);

        // 初始化滑块的移动布局
        layoutParams = (RelativeLayout.LayoutParams) btn_thumb.getLayoutParams();

        // 改变开关和滑块的大小，padding
        changeLayoutParams();

        // The state is set before the change listener is registered, so this initial value
        // triggers neither the animation nor the external listener. The matching layout is instead
        // applied directly below.
        btn_backgroud.setChecked(checked);
        if (checked) {
            showOn(checked);
        } else {
            showOff(checked);
        }
        btn_backgroud.setBackgroundResource(toggleImageSelector);

        btn_thumb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the ToggleButton routes the click through the checked-change callback
                // below, so track and thumb clicks behave the same.
                btn_backgroud.setChecked(!btn_backgroud.isChecked());
            }
        });

        btn_backgroud.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
                int buttonWidth = buttonView.getWidth();
                int thumbWidth = btn_thumb.getWidth();
                if (isChecked) {
                    //开
                    showOn(isChecked);
                    // Animation deltas are relative to the thumb's new laid-out position, and the
                    // animation ends at 0. For example, with a 120px track and a 40px thumb,
                    // turning on starts the thumb 80px to the right and slides it left into place.
                    // Turning off starts it at -80 and slides it right.
                    translateAnimation = new TranslateAnimation(buttonWidth - thumbWidth, 0, 0, 0);
                } else {
                    //关
                    showOff(isChecked);
                    translateAnimation = new TranslateAnimation(thumbWidth - buttonWidth, 0, 0, 0);
                }
                translateAnimation.setDuration(duration);
                // Fill-after keeps the thumb at the end offset, which is 0, once the animation
                // finishes.
                translateAnimation.setFillAfter(true);
                // Re-applying the mutated shared params asks for a new layout, so the anchor rules
                // switched in showOn or showOff take effect.
                btn_thumb.setLayoutParams(layoutParams);
                btn_thumb.startAnimation(translateAnimation);

                // listener the checked changer
                if (listener != null) {
                    // The external listener sees both user toggles and setChecked changes, but not
                    // the initial state applied in init.
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });

        // Only init attaches the inflated content to this layout.
        this.addView(view);
    }

    /**
     * 开
     */
    private void showOn(boolean isChecked) {
        // Both alignment rules are overwritten on each state change, so the edge anchored to the
        // track's id swaps sides. It is the left edge when on and the right edge when off, while
        // the text moves to the opposite side via gravity and padding.
        changePadding(isChecked);
        btn_backgroud.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, btn_backgroud.getId());
        btn_thumb.setBackgroundResource(thumbOnImage);
    }

    /**
     * 关
     */
    private void showOff(boolean isChecked) {
        changePadding(isChecked);
        btn_backgroud.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, btn_backgroud.getId());
        btn_thumb.setBackgroundResource(thumbOffImage);
    }

    /**
     * 加载布局
     */
    private View inflateContent(Context context) {
        // With a null root, the layout attributes on the inflated root are not applied; addView
        // later gives it this LinearLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.togglebutton_layout, null);
        btn_backgroud = view.findViewById(R.id.btn_toggle);
        btn_thumb = view.findViewById(R.id.btn_thumb);
        return view;
    }

    /**
     * 相应的改变padding
     */
    private void changePadding(boolean isChecked) {
        if (isChecked) {
            // The padding goes on the same side as the text gravity, keeping the text off the edge
            // it is pushed against.
            btn_backgroud.setPadding(0, 0, textPadding, 0);
        } else {
            btn_backgroud.setPadding(textPadding, 0, 0, 0);
        }
    }

    /**
     * 改变响应的布局参数
     */
    private void changeLayoutParams() {
        btn_backgroud.setLayoutParams(new RelativeLayout.LayoutParams(toggleWidth, toggleHeight));
        // The thumb width is set to toggleHeight, so the thumb is always a square as tall as the
        // track.
        layoutParams.width = toggleHeight;
        layoutParams.height = toggleHeight;
        btn_thumb.setLayoutParams(layoutParams);
    }

    /**
     *  几个 set and get method
     */

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // This works after either constructor, because both inflate the children.
        btn_backgroud.setTextColor(textColor);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getToggleWidth() {
        return toggleWidth;
    }


    public void setToggleWidth(int toggleWidth) {
        this.toggleWidth = toggleWidth;
        // Only the track is resized here. The thumb keeps its size and follows through its
        // id-based alignment.
        btn_backgroud.setLayoutParams(new RelativeLayout.LayoutParams(toggleWidth, toggleHeight));
    }

    public int getToggleHeight() {
        return toggleHeight;
    }

    public void setToggleHeight(int toggleHeight) {
        this.toggleHeight = toggleHeight;
        // This goes through changeLayoutParams because height affects both the track and the
        // square thumb.
        changeLayoutParams();
    }

    public int getTextPadding() {
        return textPadding;
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        // The padding is re-applied on the side that matches the current state.
        changePadding(checked);
    }

    public String getTextOn() {
        return textOn;
    }

    public void setTextOn(String textOn) {
        this.textOn = textOn;
        if (checked) {
            // The visible text changes at once only when it matches the current state; setTextOn
            // covers later toggles.
            btn_backgroud.setText(textOn);
        }
        btn_backgroud.setTextOn(textOn);
    }

    public String getTextOff() {
        return textOff;
    }

    public void setTextOff(String textOff) {
        this.textOff = textOff;
        if (!checked) {
            btn_backgroud.setText(textOff);
        }
        btn_backgroud.setTextOff(textOff);
    }

    public int getToggleImageSelector() {
        return toggleImageSelector;
    }

    public void setToggleImageSelector(int toggleImageSelector) {
        this.toggleImageSelector = toggleImageSelector;
        btn_backgroud.setBackgroundResource(toggleImageSelector);
    }

    public int getThumbOnImage() {
        return thumbOnImage;
    }

    public void setThumbOnImage(int thumbOnImage) {
        this.thumbOnImage = thumbOnImage;
        if (checked) {
            // The thumb image changes now only in the matching state; otherwise the new image is
            // picked up on the next toggle through showOn.
            btn_thumb.setBackgroundResource(thumbOnImage);
        }
    }

    public int getThumbOffImage() {
        return thumbOffImage;
    }

    public void setThumbOffImage(int thumbOffImage) {
        this.thumbOffImage = thumbOffImage;
        if (!checked) {
            btn_thumb.setBackgroundResource(thumbOffImage);
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // When the value differs from the ToggleButton's, this runs the checked-change callback,
        // which animates the thumb and notifies the listener. When the value is the same, no
        // callback runs.
        btn_backgroud.setChecked(checked);
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Passing null stops the forwarding; only one listener is kept at a time.
        this.listener = listener;
    }
}
