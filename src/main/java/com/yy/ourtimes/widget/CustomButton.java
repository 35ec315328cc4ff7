/*
 * Draws a button whose background is the custom_btn_selector state list, with its two shape
 * children restyled for each view. The constructor loads fallback colors and sizes, then mutates
 * the background so this view holds its own copy. It keeps references to the pressed and normal
 * GradientDrawable children and, when XML attributes are given, pushes stroke, fill and corner
 * radius into both shapes. The public setters write straight into those same two shapes, so they
 * rely on construction having set the references.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.yy.ourtimes.R;

/**
 * 自定义
 */
public class CustomButton extends Button {

    
    /**
     * Corner radius and stroke width are in pixels, the unit both getDimension and
     * GradientDrawable use.
     */
    private float mCornerRadius ;
    private float mStrokeWidth;

    private int mPressedStrokeColor ;
    private int mPressedSolidColor;
    private int mNormalStrokeColor ;
    private int mNormalSolidColor ;

    private GradientDrawable mGradientDrawablePressed;
    private GradientDrawable mGradientDrawableNormal;
    
    
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultAttributes();
        initAttributes(context, attrs);
    }

    public CustomButton(Context context) {
        super(context);
        initDefaultAttributes();
        initAttributes(context, null);
    }

    /**
     * init view default attributes
     */
    private void initDefaultAttributes() {

        // Fallbacks for attributes missing from XML; getResources needs the context that the super
        // constructor has already set.
        mNormalSolidColor = getResources().getColor(android.R.color.white);
        mNormalStrokeColor = getResources().getColor(R.color.black);
        mPressedSolidColor = getResources().getColor(android.R.color.darker_gray);
        mPressedStrokeColor = getResources().getColor(R.color.black);

        // Raw pixels, not dp, so 2 here means two physical pixels on any screen density.
        mStrokeWidth = 2;
        mCornerRadius = 2;
    }

    /**
     * init view attributes
     * 
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        setBackgroundResource(R.drawable.custom_btn_selector);
        // The cast assumes the selector resource inflates to a StateListDrawable, and mutate gives
        // this view a background whose state is not shared before the children are edited below.
        StateListDrawable background = (StateListDrawable) getBackground().mutate();
        
        // The shape drawables are taken from this view's own mutated constant state, so changing
        // them does not affect other views that use the same selector resource.
        DrawableContainer.DrawableContainerState state = (DrawableContainer.DrawableContainerState) background.getConstantState();  
        Drawable[] children = state.getChildren();  
         
        // Index 0 is taken as the pressed shape and index 1 as the normal shape, so the item order
        // in custom_btn_selector must match and both items must be shapes, or the casts throw.
        mGradientDrawablePressed = (GradientDrawable) children[0];
        mGradientDrawableNormal = (GradientDrawable) children[1];
         

        // With no attribute set, as from the one-argument constructor, nothing is pushed into the
        // shapes, so they keep the look defined in the resource and the default fields go unused.
        if (attrs != null) {

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);

            // attribute indices within R.styleable.CustomButton
            mNormalSolidColor = a.getColor(2,
                    mNormalSolidColor);
            mNormalStrokeColor = a.getColor(3,
                    mNormalStrokeColor);
            mPressedSolidColor = a.getColor(2,
                    mPressedSolidColor);
            mPressedStrokeColor = a.getColor(3,
                    mPressedStrokeColor);

            mStrokeWidth = a.getDimension(0, mStrokeWidth);
            mCornerRadius = a.getDimension(1, mCornerRadius);

            // The float width is truncated, so for example 2.7 px becomes a 2 px stroke.
            setNormalStroke((int) mStrokeWidth, mNormalStrokeColor);
            setNormalSolid(mNormalSolidColor);

            setPressedSolid(mPressedSolidColor);
            setPressedStroke((int) mStrokeWidth, mPressedStrokeColor);
            setCornerRadius(mCornerRadius);
            a.recycle();
        }

        
    }

    /**
     * set normal background stroke
     * 
     * @param strokeWidth stroke Width
     * @param strokeColor stroke Color
     */
    public void setNormalStroke(int strokeWidth, int strokeColor) {
        mGradientDrawableNormal.setStroke(strokeWidth, strokeColor);
    }
    
    /**
     * 
     * @param solidColor solid background color
     */
    public void setNormalSolid(int solidColor){
        mGradientDrawableNormal.setColor(solidColor);
    }
    
    /**
     * 
     * @param strokeWidth stroke Width
     * @param strokeColor stroke Color
     */
    public void setPressedStroke(int strokeWidth,int strokeColor){
        mGradientDrawablePressed.setStroke(strokeWidth, strokeColor);
    }
    
    /**
     * 
     * @param solidColor solid background color
     */
    public void setPressedSolid(int solidColor){
        mGradientDrawablePressed.setColor(solidColor);
    }
    /**
     * Set shape corner's Radius
     * @param radius Corner's Radius
     */
    public void setCornerRadius(float radius){
        mGradientDrawableNormal.setCornerRadius(radius);
        mGradientDrawablePressed.setCornerRadius(radius);
    }
   
}
