/*
 * Binds one video card from the item's info: title, description, summary, length and an optional
 * background image. The play button posts a PLAY command, carrying the item and its bound
 * position, to the shared LiveData that the list fragment observes. Tapping the description or the
 * info button toggles the description between a two-line collapsed view and an expanded one.
 */
package com.lanmenix.motivation.videos;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.fab.FabMargin;
import com.lanmenix.motivation.info.infolist.InfoCommand;
import com.lanmenix.motivation.info.infolist.InfoHolder;

public class VideoListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView description;
    private TextView title;

    private final CardView card;
    private final ImageButton btnPlay;
    private final ImageButton btnInfo;
    private final TextView info;
    private final ImageView imageView;
    private final TextView length;

    /**
     * This flag belongs to the holder, not the item. bind never resets it, so a recycled holder
     * keeps its current expansion when it shows another item.
     */
    private boolean expanded = false;

    public VideoListViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
        description.setOnClickListener(this);
        info = itemView.findViewById(R.id.info);
        card = itemView.findViewById(R.id.card);
        btnPlay = itemView.findViewById(R.id.btn_play);
        imageView = itemView.findViewById(R.id.image);
        length = itemView.findViewById(R.id.length);
        btnInfo = itemView.findViewById(R.id.btn_info);
    }

    public static VideoListViewHolder create(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_video, parent, false);
        return new VideoListViewHolder(view);
    }

    public void bind(
            final InfoHolder holder, final MutableLiveData<InfoCommand> commands, int count) {
        title.setText(holder.info.title);
        description.setText(holder.info.description);
        info.setText(holder.info.summary);
        // Clearing the background when there is no bitmap stops a recycled view from still showing
        // the previous item's image.
        if (holder.info.bitmap != null) {
            imageView.setBackground(holder.info.bitmap);
        } else {
            imageView.setBackground(null);
        }

        length.setText(holder.info.length);
        btnInfo.setOnClickListener(this);

        // Captured at bind time, so the command reports the position the row held when it was last
        // bound.
        final int position = getAdapterPosition();

        // The play listener is attached only when the inflated layout contains a play button.
        if (btnPlay != null) {
            btnPlay.setOnClickListener(
                    view -> {
                        // postValue delivers the command to observers later on the main thread,
                        // not during the click itself.
                        commands.postValue(new InfoCommand(holder, position, InfoCommand.Command.PLAY));
                    });
        }

        FabMargin.fabBottomMargin(this, getAdapterPosition(), count);
    }

    /**
     * Only the description and the info button are handled, and both run the same toggle; clicks
     * from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.description:
            case R.id.btn_info:
                // Collapsed shows 2 lines ending in an ellipsis. Expanded removes the ellipsis and
                // allows up to 100 lines.
                if (expanded) {
                    description.setEllipsize(TextUtils.TruncateAt.END);
                    description.setMaxLines(2);
                    expanded = false;
                } else {
                    description.setEllipsize(null);
                    description.setMaxLines(100);
                    expanded = true;
                }
                break;
        }
    }
}
