/*
 * Base for custom views whose subclasses name a layout resource. That layout is inflated straight
 * into the view during construction.
 */
package com.raldator.educationofficialdoc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 自定义布局基类：构造时把子类的布局加载到自身
 */
public abstract class BaseConstraintLayout extends ConstraintLayout {

    public BaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayout() runs inside the superclass constructor, before subclass fields are
        // initialized, so it must return a constant and must not read instance fields.
        LayoutInflater.from(context).inflate(getLayout(), this, true);
    }

    public abstract int getLayout();
}
