/*
 * A binding property that hands its binder to ViewBindingProperty and answers getLifecycleOwner
 * with the fragment's view lifecycle owner rather than the fragment itself.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.ui;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

public final class ViewLifecycleBindingProperty extends ViewBindingProperty {
    public ViewLifecycleBindingProperty(Function1 viewBinder) {
        super(viewBinder);
    }

    @Override
    public LifecycleOwner getLifecycleOwner(Object obj) {
        // The reference object must be a Fragment; any other type throws ClassCastException here.
        return getViewLifecycleOwner((Fragment) obj);
    }

    public LifecycleOwner getViewLifecycleOwner(Fragment thisRef) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        // AndroidX throws IllegalStateException here when the fragment has no view, for example
        // before its view is created.
        LifecycleOwner owner = thisRef.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "getViewLifecycleOwner(...)");
        return owner;
    }
}
