/*
 * Shows each app as a card in a RecyclerView with its name and a center-cropped icon, and opens
 * the app's link when the card is tapped. onCreateViewHolder inflates a card, and the holder's
 * constructor finds its views and attaches the click listener a single time. onBindViewHolder then
 * fills in the text and image for each position. The click handler looks up the position when the
 * tap happens, so it reads the item the card shows at that moment rather than the one it was
 * created for.
 */
package solnenor.screenmirroring.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import solnenor.screenmirroring.R;
import solnenor.screenmirroring.model.AppList;

public class AppListAdapterSplash extends RecyclerView.Adapter<AppListAdapterSplash.AppListViewHolder> {

    ArrayList<AppList> appList = new ArrayList<>();

    Context context;
    LayoutInflater inflater;
    View rootView;

    public AppListAdapterSplash(Context context, ArrayList<AppList> appList) {
        this.context = context;
        this.appList = appList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {

        holder.nameView.setText(appList.get(position).getAppName());
        // Putting the TextView in the selected state lets a marquee ellipsize setting, if the
        // layout uses one, scroll long names.
        holder.nameView.setSelected(true);

        // The icon is decoded as a bitmap and center-cropped to fill the ImageView, with the
        // launcher icon shown until it loads.
        Glide.with(context).load(appList.get(position).getAppImage())
                .asBitmap().centerCrop().placeholder(R.mipmap.ic_launcher)
                .into(holder.logoView);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // rootView is overwritten on every creation, so it only ever refers to the most recently
        // inflated card.
        rootView = inflater.inflate(R.layout.list_appstore_main, parent, false);
        return new AppListViewHolder(rootView);
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView logoView;
        CardView cardView;

        public AppListViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtName);
            logoView = itemView.findViewById(R.id.imgLogo);
            cardView = itemView.findViewById(R.id.card_view);

            // The listener is attached once per holder and reads the position on each tap, so
            // rebinding the holder to another item needs no new listener.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(appList.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException e) {
                        // This runs when no installed activity can handle the VIEW intent for the
                        // app's link.
                        Toast.makeText(context, "You don't have Google Play installed",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

}
