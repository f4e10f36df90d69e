/*
 * Abstract data-binding class for the floating widget layout. It holds typed references to the
 * layout's three image views and its root RelativeLayout, and offers static factories that either
 * inflate the layout resource or bind an existing view. Each overload without a component argument
 * fetches the default binding component and delegates to the matching deprecated overload. That
 * overload passes R.layout.floating_widget_layout to the data binding library's internal inflate
 * or bind routine, which returns the concrete binding for that layout.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;

public abstract class FloatingWidgetLayoutBinding extends ViewDataBinding {

    public final ImageView btn1;
    public final ImageView mainFloater;
    public final RelativeLayout rootContainer;
    public final ImageView screenShotFloater;
    /**
     * Only subclasses construct this; they pass the already resolved views, which are kept in
     * final fields and so cannot be reassigned after construction.
     */
    protected FloatingWidgetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView btn1, ImageView mainFloater, RelativeLayout rootContainer,
        ImageView screenShotFloater) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btn1 = btn1;
        this.mainFloater = mainFloater;
        this.rootContainer = rootContainer;
        this.screenShotFloater = screenShotFloater;
    }

    @NonNull
    public static FloatingWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default binding component, so callers that never installed one can use this
        // overload.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FloatingWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The parent may be null; attachToParent decides whether the inflated root is added to it.
        return ViewDataBinding.<FloatingWidgetLayoutBinding>inflateInternal(inflater, R.layout.floating_widget_layout, parent, attachToParent, component);
    }

    @NonNull
    public static FloatingWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FloatingWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and never attaches, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.<FloatingWidgetLayoutBinding>inflateInternal(inflater, R.layout.floating_widget_layout, null, false, component);
    }

    public static FloatingWidgetLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FloatingWidgetLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind routine is given this layout's id, and its result is cast to this type.
        return (FloatingWidgetLayoutBinding)bind(component, view, R.layout.floating_widget_layout);
    }
}
