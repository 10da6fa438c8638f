/*
 * Binds the main menu layout's views to typed fields. inflate creates the layout and passes the
 * root to bind, which looks up each required child by id in a fixed order. The first view that is
 * not found breaks out of the labeled block, and the method throws with that id's resource name. A
 * binding is therefore returned only when all five views exist. bind casts the root to
 * ConstraintLayout, so the root must be one.
 */
package com.valdazo.micromedic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdazo.micromedic.R;

/**
 * A view binding class for the 'activity_main_menu.xml' layout
 */
public final class ActivityMainMenuBinding implements ViewBinding {
    @NonNull
    public final Button bInstructions;
    @NonNull
    public final Button bPetriDish;
    @NonNull
    public final Button bQuit;
    @NonNull
    public final CheckBox cbDebugMode;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityMainMenuBinding(@NonNull ConstraintLayout rootView, @NonNull Button bInstructions,
                                    @NonNull Button bPetriDish, @NonNull Button bQuit, @NonNull CheckBox cbDebugMode,
                                    @NonNull ImageView imageView2) {
        this.rootView = rootView;
        this.bInstructions = bInstructions;
        this.bPetriDish = bPetriDish;
        this.bQuit = bQuit;
        this.cbDebugMode = cbDebugMode;
        this.imageView2 = imageView2;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's layout_ attributes are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Always inflates detached and adds the view by hand when asked, so parent must be
        // non-null whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainMenuBinding bind(@NonNull View rootView) {
        // Keeps the id currently being looked up, so after a break it still names the view that
        // was missing.
        int id;
        // Any break here skips the constructor call and falls through to the throw below the
        // block.
        missingId: {
            id = R.id.b_instructions;
            Button bInstructions = ViewBindings.findChildViewById(rootView, id);
            if (bInstructions == null) {
                break missingId;
            }

            id = R.id.b_petriDish;
            Button bPetriDish = ViewBindings.findChildViewById(rootView, id);
            if (bPetriDish == null) {
                break missingId;
            }

            id = R.id.b_quit;
            Button bQuit = ViewBindings.findChildViewById(rootView, id);
            if (bQuit == null) {
                break missingId;
            }

            id = R.id.cb_debugMode;
            CheckBox cbDebugMode = ViewBindings.findChildViewById(rootView, id);
            if (cbDebugMode == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            // Reached only after all five lookups have returned non-null views.
            return new ActivityMainMenuBinding((ConstraintLayout) rootView, bInstructions, bPetriDish, bQuit,
                    cbDebugMode, imageView2);
        }
        // getResourceName turns the numeric id into its readable package:type/name form for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
