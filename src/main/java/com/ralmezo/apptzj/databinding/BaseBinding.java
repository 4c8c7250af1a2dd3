package com.ralmezo.apptzj.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The part that the data binding compiler writes into every XBindingImpl, written once by hand: each
 * binding keeps its owner (the screen whose onClick(View) handles the clicks) and wires the clickable
 * views to it when bindings are executed.
 */
public abstract class BaseBinding extends ViewDataBinding {
    private Object owner;
    /**
     * Starts true, so the first executeBindings runs bindOwner even before setContext, leaving
     * listeners null.
     */
    private boolean dirty = true;

    protected BaseBinding(Object bindingComponent, View root) {
        // Zero observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    /** Called by each setContext(owner). */
    protected void setOwner(Object owner) {
        this.owner = owner;
        // Marks the binding dirty and requests a rebind, so the new owner is wired on the next
        // pass.
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    protected <T> T owner() {
        return (T) owner;
    }

    /** Sets listener on each view, or clears it. */
    protected static void onClick(View.OnClickListener listener, View... views) {
        // Every view must be non-null, and a null listener clears any earlier one.
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /** Wires the views of this layout to the owner; the owner may be null. */
    protected abstract void bindOwner();

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;   // there is no BR class without the compiler: setContext is the one variable
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        if (dirty) {
            dirty = false;
            bindOwner();
        }
    }
}
