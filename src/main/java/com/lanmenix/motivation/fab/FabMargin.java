package com.lanmenix.motivation.fab;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.motivation.utilities.SetDP;

public class FabMargin {

    /**
     * Gives the last row a bottom margin, so that what floats over the end of the list (the player
     * and its buttons) does not cover it. Other rows get none.
     */
    public static void fabBottomMargin(RecyclerView.ViewHolder holder, int position, int itemCount) {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        params.bottomMargin = position == itemCount - 1 ? new SetDP().dp80 : 0;
        holder.itemView.setLayoutParams(params);
    }
}
