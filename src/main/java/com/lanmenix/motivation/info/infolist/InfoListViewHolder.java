/*
 * Binds an article or FAQ row: it fills the title, description and link text, and decides which of
 * the play and read buttons show. The same class serves both the card layout and the FAQ layout,
 * so several of its views may be absent and are null-checked. Tapping play posts PLAY. The read
 * button and the card post VIEW, and so does the info text when the layout has no card.
 */
package com.lanmenix.motivation.info.infolist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.fab.FabMargin;

public class InfoListViewHolder extends InfoListBaseViewHolder {


    /**
     * Looked up by id in either layout, and any view the inflated layout lacks stays null.
     */
    private TextView articleTitle;
    private TextView articleDescription;
    private final TextView info;
    private final CardView card;
    private final ImageButton btnRead;
    private final ImageButton btnPlay;


    InfoListViewHolder(View itemView) {
        super(itemView);
        articleTitle = itemView.findViewById(R.id.title);
        articleDescription = itemView.findViewById(R.id.description);
         info = itemView.findViewById(R.id.info);
        card = itemView.findViewById(R.id.card);
        btnRead = itemView.findViewById(R.id.btn_read);
        btnPlay = itemView.findViewById(R.id.btn_play);
    }

    @Override
    public void bind(InfoHolder item, MutableLiveData<InfoCommand> mCommands, int totalItems) {
        if (articleTitle != null) {
            articleTitle.setText(item.info.title);
        }
        // Description and info are used without a null check, so every layout bound here must
        // contain them.
        articleDescription.setText(item.info.description);
        info.setText(item.info.link_title);
        final int adapterPosition = getAdapterPosition();

        if (btnPlay != null) {
            // The button shows only for a non-empty audio URL. INVISIBLE, unlike GONE, keeps its
            // space in the row.
            if (item.audio_url != null && !(item.audio_url.equalsIgnoreCase(""))) {
                btnPlay.setVisibility(View.VISIBLE);
                btnPlay.setOnClickListener(view -> {
                    mCommands.postValue(new InfoCommand(item, adapterPosition, InfoCommand.Command.PLAY));
                });
            } else {
                btnPlay.setVisibility(View.INVISIBLE);
            }
        }
        if (btnRead != null) {
            // Rows are recycled, so the read button is first reset to hidden with no background or
            // image.
            btnRead.setVisibility(View.GONE);
            btnRead.setBackground(null);
            //remove previous images if any
            btnRead.setImageResource(0);
            // For FAQs the info text is cleared, and the link title picks the control, ignoring
            // case. "Privacy policy", "Website" or "Install" show that text, "Settings" shows the
            // more icon and "Read" the read icon. Any other value leaves the button hidden.
            if (item.info.isFaq) {
                info.setText("");
                if (item.info.link_title.equalsIgnoreCase("Privacy policy")
                        || item.info.link_title.equalsIgnoreCase("Website")
                        || item.info.link_title.equalsIgnoreCase("Install")) {
                    info.setText(item.info.link_title);
                    info.setVisibility(View.VISIBLE);
                } else if (item.info.link_title.equalsIgnoreCase("Settings")) {
                    btnRead.setVisibility(View.VISIBLE);
                    btnRead.setImageResource(R.drawable.ic_more);
                } else if (item.info.link_title.equalsIgnoreCase("Read")) {
                    btnRead.setVisibility(View.VISIBLE);
                    btnRead.setImageResource(R.drawable.ic_read);
                }
            } else {
                btnRead.setVisibility(View.VISIBLE);
                btnRead.setImageResource(R.drawable.ic_read);
            }
            // The listener is set even while the button stays hidden.
            btnRead.setOnClickListener(view -> {
                mCommands.postValue(new InfoCommand(item, adapterPosition, InfoCommand.Command.VIEW));
            });
        }

        if (card != null) {
            card.setOnClickListener(view -> {
                mCommands.postValue(new InfoCommand(item, adapterPosition, InfoCommand.Command.VIEW));
            });
        } else {
            // without a card, the info text opens the item
            info.setOnClickListener(view -> {
                mCommands.postValue(new InfoCommand(item, adapterPosition, InfoCommand.Command.VIEW));
            });
        }
        // Passes this holder's current position and the item count from the adapter to FabMargin.
        FabMargin.fabBottomMargin(this, getAdapterPosition(), totalItems);
    }
}
