/*
 * RecyclerView holder for a row with one prompt text, which is looked up once when the holder is
 * built.
 */
package com.mivorix.core.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivorix.core.R;

public class PromptViewHolder extends RecyclerView.ViewHolder {
    public TextView prompt;

    public PromptViewHolder(View itemView) {
        super(itemView);
        prompt=(TextView)itemView.findViewById(R.id.tv_prompt);
    }
}
