/*
 * Supplies the views for an AdapterView that lists apps, where each cell shows an app's name and
 * icon, is one third of the screen wide and plays a zoom animation. New cells are inflated once
 * and their child views are cached in a ViewHolder kept as the view's tag, so recycled cells skip
 * the findViewById lookups. Each call to getView rebinds the text, starts a Glide load for the
 * icon and restarts the animation. The list passed to the constructor is kept by reference, so the
 * count and contents follow any later changes to that same list.
 */
package solnenor.screenmirroring.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import solnenor.screenmirroring.R;
import solnenor.screenmirroring.model.AppList;

public class AppListAdapterBack extends BaseAdapter {

    ArrayList<AppList> appList = new ArrayList<>();

    private static LayoutInflater inflater = null;

    private Activity activity;

    int screenWidth;

    /**
     * The activity is kept because getView uses it for display metrics, inflation, Glide and
     * loading the animation.
     */
    public AppListAdapterBack(Activity activity, ArrayList<AppList> appList) {
        this.activity = activity;

        this.appList = appList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return appList.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views so a recycled view can be rebound without searching its
     * hierarchy again.
     */
    static class ViewHolder {
        ImageView logo;
        TextView name;
        LinearLayout layout;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // The width is read again on each call, so the cell size follows the current display
        // metrics.
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        if (convertView == null) {
            vi = LayoutInflater.from(activity).inflate(R.layout.list_appstore_back, parent, false);

            // Integer division sets the cell width, so a 1080 px wide screen gives 360 px cells,
            // and a 1081 px screen also gives 360 px.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth / 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            vi.setLayoutParams(params);

            holder = new ViewHolder();

            holder.layout = vi.findViewById(R.id.llApp);
            holder.logo = vi.findViewById(R.id.imgLogo);
            holder.name = vi.findViewById(R.id.txtName);
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();

        // The name and icon are set on every call, new view or recycled, so a reused cell never
        // keeps the previous item's content.
        holder.name.setText(appList.get(position).getAppName());

        Glide.with(activity).load(appList.get(position).getAppImage())
                .placeholder(R.mipmap.ic_launcher).into(holder.logo);

        // Because this runs on each getView call, the animation replays whenever a cell is
        // rebound, including while scrolling.
        holder.layout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoominout));

        System.gc();

        return vi;
    }
}
