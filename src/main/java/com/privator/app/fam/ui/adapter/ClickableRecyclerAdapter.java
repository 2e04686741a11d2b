/*
 * Abstract RecyclerView adapter whose subclasses must also handle view clicks.
 */
package com.privator.app.fam.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ClickableRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
}
