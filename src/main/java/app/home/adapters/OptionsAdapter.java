/*
 * Binds a list of CardMenuItem entries for one Card, each row showing the item's title and icon
 * from resource ids. Tapping a title reports that item's type, together with the card, to
 * OnOptionClickListener.
 */
package app.home.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.Card;
import app.cards.presenter.CardMenuItem;

import java.util.List;

import tech.ralrofen.enjazservices.R;

/**
 * Adapter for the {@link Card} menu options list
 */
public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>{

   private List<CardMenuItem> options;

   private OnOptionClickListener clickListener;

   /**
    * The same card is passed back with every click.
    */
   private Card card;

   public OptionsAdapter(List<CardMenuItem> options, OnOptionClickListener listener, Card cardDetails){
       this.options = options;
       this.clickListener = listener;
       this.card = cardDetails;
   }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

       View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_card_options,
               parent, false);

       return new OptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {

       // The last option is shown in the danger color
       if (position == options.size() - 1){
           // Both the text colour and the icon tint use the danger colour resource, read through
           // the row's context.
           holder.nameText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorDanger));
           holder.iconView.setImageTintList(ColorStateList.valueOf(holder.itemView.getContext().getResources().getColor(R.color.colorDanger)));
       }

       holder.nameText.setText(options.get(position).getTitle());
       holder.iconView.setImageResource(options.get(position).getIcon());

       // Only the title text is clickable; the icon is not. The position used in the lambda is the
       // one captured at bind time.
       holder.nameText.setOnClickListener(v -> clickListener.onOptionClick(options.get(position).getType(),
               card));

    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder{

       TextView nameText;

       ImageView iconView;

        OptionViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.option_name_tv);
            iconView = itemView.findViewById(R.id.option_icon_iv);
        }
    }

    public interface OnOptionClickListener {
       void onOptionClick(CardMenuItem.CardMenuType type, Card card);
    }
}
