/*
 * Builds a view-binding property for a fragment. The receiver fragment is only null-checked, and
 * the binder function goes unchanged into a ViewLifecycleBindingProperty.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.ui;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

public abstract class FragmentViewBindingKt {
    public static final ViewBindingProperty viewBinding(Fragment fragment, Function1 viewBinder) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
        return new ViewLifecycleBindingProperty(viewBinder);
    }
}
