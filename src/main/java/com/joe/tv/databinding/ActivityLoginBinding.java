/*
 * Inflates or wraps the login screen layout and hands back typed references to its seven required
 * child views plus the root. Both inflate overloads end in bind, which looks each child up by ID
 * in a fixed order and builds the binding only when all are found. If any child is missing, bind
 * throws instead of returning a partial binding, so callers never see null fields.
 */
package com.joe.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joe.tv.R;

public final class ActivityLoginBinding implements ViewBinding {
    public final Button btnLogin;
    public final Button btnRegister;
    public final EditText etPassword;
    public final EditText etServer;
    public final EditText etUsername;
    public final ProgressBar loginProgress;
    /**
     * Kept private and exposed only through getRoot, which returns it typed as the
     * ConstraintLayout that bind cast it to.
     */
    private final ConstraintLayout rootView;
    public final TextView tvStatusMessage;

    private ActivityLoginBinding(ConstraintLayout rootView, Button btnLogin, Button btnRegister, EditText etPassword, EditText etServer, EditText etUsername, ProgressBar loginProgress, TextView tvStatusMessage) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnRegister = btnRegister;
        this.etPassword = etPassword;
        this.etServer = etServer;
        this.etUsername = etUsername;
        this.loginProgress = loginProgress;
        this.tvStatusMessage = tvStatusMessage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // Passing a null parent with no attach means the root is inflated without parent layout
        // params; the caller must add it to a window or view itself.
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; the view is added by hand afterwards. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        // id is reassigned before each lookup, so on failure it still holds the ID of the first
        // child that was not found.
        int id = R.id.btnLogin;
        Button btnLogin = ViewBindings.findChildViewById(rootView, id);
        if (btnLogin != null) {
            id = R.id.btnRegister;
            Button btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister != null) {
                id = R.id.etPassword;
                EditText etPassword = ViewBindings.findChildViewById(rootView, id);
                if (etPassword != null) {
                    id = R.id.etServer;
                    EditText etServer = ViewBindings.findChildViewById(rootView, id);
                    if (etServer != null) {
                        id = R.id.etUsername;
                        EditText etUsername = ViewBindings.findChildViewById(rootView, id);
                        if (etUsername != null) {
                            id = R.id.loginProgress;
                            ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
                            if (loginProgress != null) {
                                id = R.id.tvStatusMessage;
                                TextView tvStatusMessage = ViewBindings.findChildViewById(rootView, id);
                                if (tvStatusMessage != null) {
                                    // The cast requires the layout's root to be a
                                    // ConstraintLayout; any other root type throws
                                    // ClassCastException here.
                                    return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, btnRegister, etPassword, etServer, etUsername, loginProgress, tvStatusMessage);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if etServer is absent, the lookups for btnLogin, btnRegister and etPassword
        // succeed, id is left at R.id.etServer, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
